/*
 * Starts the feature tour by showing a circular showcase over menuPanel after a one-second delay.
 * Any touch dismisses it, and its SettingsShowcaseListener then builds the next step. Each later
 * step reaches the activity by walking back to this runnable's menuSetup.activity, so this
 * runnable is the root of that chain.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.R;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

final class PlaybackShowcaseRunnable implements Runnable {
    final  QuranActivity$18 menuSetup;

    PlaybackShowcaseRunnable(QuranActivity$18 menuSetup) {
        this.menuSetup = menuSetup;
    }

    @Override
    public final void run() {
        // first step of the feature tour; each step starts the next when dismissed
        MaterialShowcaseView.Builder showcase = new MaterialShowcaseView.Builder(this.menuSetup.activity).setTarget(this.menuSetup.activity.menuPanel).setTitleText("\u062a\u0631\u062c\u0645\u0647")
                .setContentText("\u0628\u0627 \u0641\u0634\u0631\u062f\u0646 \u0627\u06cc\u0646 \u062f\u06a9\u0645\u0647 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0646\u0645\u0627\u06cc\u0634 \u06cc\u0627 \u0639\u062f\u0645 \u0646\u0645\u0627\u06cc\u0634 \u062a\u0631\u062c\u0645\u0647 \u06cc \u0622\u06cc\u0627\u062a \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f.")
                .setDismissOnTouch(true)
                .setMaskColour(this.menuSetup.activity.getResources().getColor(R.color.mask_color))
                .setContentTextColor(this.menuSetup.activity.getResources().getColor(R.color.white))
                .setTitleTextColor(this.menuSetup.activity.getResources().getColor(R.color.White))
                .setDelay(1000);
        // This is the only step that passes 1000 to setDelay(), and the other steps pass 0.
        showcase.withCircleShape();
        // The new SettingsShowcaseListener keeps this runnable; a 500 ms fade is used here and in
        // each later step.
        showcase.setFadeDuration(500).setListener(new SettingsShowcaseListener(this)).show();
    }
}
