/*
 * Builds the same kind of showcase, but aimed at the player panel with a non-empty title. It uses
 * setTargetTouchable(false), so the panel under the overlay is not touchable through it, while a
 * touch still dismisses the overlay.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.R;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

final class QuranActivity$18$17 implements Runnable {
    final QuranActivity$18 outer;

    QuranActivity$18$17(QuranActivity$18 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(this.outer.activity).setTarget(this.outer.activity.playerPanel).setTitleText("\u067e\u062e\u0634 \u0635\u0648\u062a \u062f\u0631 \u06cc\u06a9 \u0645\u062d\u062f\u0648\u062f\u0647 \u0645\u0634\u062e\u0635").setContentText("\u0628\u0631\u0627\u06cc \u062a\u0639\u06cc\u06cc\u0646 \u06a9\u0631\u062f\u0646 \u0645\u062d\u062f\u0648\u062f\u0647 \u067e\u062e\u0634 \u0635\u0648\u062a\u060c \u06a9\u0627\u0641\u06cc\u0633\u062a \u0627\u06cc\u0646 \u062f\u06a9\u0645\u0647 \u0631\u0627 \u0637\u0648\u0644\u0627\u0646\u06cc \u0641\u0634\u0627\u0631 \u062f\u0647\u06cc\u062f.").setDismissOnTouch(true).setTargetTouchable(false).setMaskColour(this.outer.activity.getResources().getColor(R.color.mask_color)).setContentTextColor(this.outer.activity.getResources().getColor(R.color.white)).setTitleTextColor(this.outer.activity.getResources().getColor(R.color.White)).setDelay(0);
        // The shape is applied after the chained settings, in the same order as the top-panel
        // showcase.
        builder.withCircleShape();
        builder.setFadeDuration(500).show();
    }
}
