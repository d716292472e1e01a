/*
 * Shows a showcase overlay pointed at the activity's top panel. It is built through
 * MaterialShowcaseView.Builder with an empty title, fixed content text, colours from resources and
 * no delay, then shown with a fade duration of 500. The target stays touchable, and a touch
 * dismisses the overlay.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.R;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

final class QuranActivity$18$16 implements Runnable {
    /**
     * Enclosing listener, used only to reach its activity for the context, the target view and the
     * resources.
     */
    final QuranActivity$18 outer;

    QuranActivity$18$16(QuranActivity$18 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Both text colours and the mask come from resources. mask_color sets the dimmed backdrop
        // drawn around the target.
        MaterialShowcaseView.Builder builder = new MaterialShowcaseView.Builder(this.outer.activity).setTarget(this.outer.activity.topPanel).setTitleText("").setContentText("\u0628\u0627 \u0646\u06af\u0647 \u062f\u0627\u0634\u062a\u0646 \u0637\u0648\u0644\u0627\u0646\u06cc \u0647\u0631 \u0622\u06cc\u0647 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0622\u0646 \u0631\u0627 \u0646\u0634\u0627\u0646\u0647 \u06af\u0630\u0627\u0631\u06cc \u06a9\u0646\u06cc\u062f \u06cc\u0627 \u0645\u062a\u0646 \u0639\u0631\u0628\u06cc \u0648 \u062a\u0631\u062c\u0645\u0647 \u0622\u0646 \u0631\u0627 \u0628\u0627 \u062f\u0648\u0633\u062a\u0627\u0646\u062a\u0627\u0646 \u0628\u0647 \u0627\u0634\u062a\u0631\u0627\u06a9 \u06af\u0630\u0627\u0631\u06cc\u062f.").setDismissOnTouch(true).setTargetTouchable(true).setMaskColour(this.outer.activity.getResources().getColor(R.color.mask_color)).setContentTextColor(this.outer.activity.getResources().getColor(R.color.white)).setTitleTextColor(this.outer.activity.getResources().getColor(R.color.White)).setDelay(0);
        // The shape is set after the chain, so it is the one in effect when show() runs.
        builder.withCircleShape();
        builder.setFadeDuration(500).show();
    }
}
