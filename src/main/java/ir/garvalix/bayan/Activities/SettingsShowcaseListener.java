/*
 * Second tour step, created when the menuPanel step is dismissed. It appears with no delay and any
 * touch dismisses it. The listener it installs creates the third step in the same way, so the tour
 * moves forward one step per dismissal. The context, the target view and the three colour
 * resources all come from playbackRunnable.menuSetup.activity.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.R;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Tour step that targets searchPanel and chains TranslationShowcaseListener. Its onShowcaseDisplayed() does nothing.
 */
final class SettingsShowcaseListener implements IShowcaseListener {
    /**
     * Back-reference to the tour's root; each later step reaches the activity through this field.
     */
    final  PlaybackShowcaseRunnable playbackRunnable;

    SettingsShowcaseListener(PlaybackShowcaseRunnable playbackRunnable) {
        this.playbackRunnable = playbackRunnable;
    }

    /**
     * Nothing happens on display; the tour moves on only when this step is dismissed.
     */
    @Override
    public final void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
    }

    @Override
    public final void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
        // mask_color tints the backdrop, and the two differently cased white resources colour the
        // content and title text.
        MaterialShowcaseView.Builder showcase = new MaterialShowcaseView.Builder(this.playbackRunnable.menuSetup.activity).setTarget(this.playbackRunnable.menuSetup.activity.searchPanel).setTitleText("\u062a\u0646\u0638\u06cc\u0645\u0627\u062a")
                .setContentText("\u062a\u0645\u0627\u0645\u06cc \u062a\u0646\u0638\u06cc\u0645\u0627\u062a\u06cc \u06a9\u0647 \u0646\u06cc\u0627\u0632 \u062f\u0627\u0631\u06cc\u062f \u062f\u0631 \u0627\u06cc\u0646 \u0642\u0633\u0645\u062a \u0648\u062c\u0648\u062f \u062f\u0627\u0631\u062f.\n\u062a\u0639\u06cc\u06cc\u0646 \u062d\u0627\u0644\u062a \u067e\u062e\u0634\u060c \u0646\u0648\u0639 \u0646\u0645\u0627\u06cc\u0634\u060c \u0641\u0648\u0646\u062a \u0648 \u0627\u0646\u062f\u0627\u0632\u0647 \u0622\u06cc\u0627\u062a\u060c \u062a\u0631\u062c\u0645\u0647 \u0648 ... \u0627\u0645\u06a9\u0627\u0646\u0627\u062a \u06af\u0646\u062c\u0627\u0646\u062f\u0647 \u0634\u062f\u0647 \u062f\u0631 \u0627\u06cc\u0646 \u0628\u062e\u0634 \u0627\u0633\u062a. \u0647\u0645\u0686\u0646\u06cc\u0646 \u062f\u0631 \u0642\u0633\u0645\u062a \u067e\u06cc\u0634\u0631\u0641\u062a\u0647 \u0645\u0648\u0627\u0631\u062f \u062f\u06cc\u06af\u0631\u06cc \u0646\u06cc\u0632 \u0648\u062c\u0648\u062f \u062f\u0627\u0631\u062f.")
                .setDismissOnTouch(true)
                .setMaskColour(this.playbackRunnable.menuSetup.activity.getResources().getColor(R.color.mask_color))
                .setContentTextColor(this.playbackRunnable.menuSetup.activity.getResources().getColor(R.color.white))
                .setTitleTextColor(this.playbackRunnable.menuSetup.activity.getResources().getColor(R.color.White))
                .setDelay(0);
        // The circle shape is set apart from the chain, just as every step in this chain does.
        showcase.withCircleShape();
        // The listener is given this object, so the next steps can keep walking back to the
        // activity.
        showcase.setFadeDuration(500).setListener(new TranslationShowcaseListener(this)).show();
    }
}
