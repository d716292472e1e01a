/*
 * Fourth tour step, built when the settingsPanel step is dismissed. Unlike the earlier steps,
 * ordinary touches do not dismiss its showcase and its target cannot be tapped. Instead, a
 * ShowcaseTouchListener on the shown view ends it on the first touch and moves on to the download
 * step. The activity is reached by walking back through translationListener, settingsListener and
 * playbackRunnable.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.R;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Tour step that targets playerPanel. Its onShowcaseDisplayed() does nothing.
 */
final class ReciterShowcaseListener implements IShowcaseListener {
    final  TranslationShowcaseListener translationListener;

    ReciterShowcaseListener(TranslationShowcaseListener translationListener) {
        this.translationListener = translationListener;
    }

    @Override
    public final void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
    }

    @Override
    public final void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
        MaterialShowcaseView.Builder showcase = new MaterialShowcaseView.Builder(this.translationListener.settingsListener.playbackRunnable.menuSetup.activity);
        // The touch listener later receives the builder from this line, so it can call
        // build().hide() on this step.
        MaterialShowcaseView.Builder configured = showcase.setTarget(this.translationListener.settingsListener.playbackRunnable.menuSetup.activity.playerPanel).setTitleText("\u067e\u062e\u0634 \u0635\u0648\u062a")
                .setContentText("\u0628\u0631\u0627\u06cc \u0634\u0631\u0648\u0639 \u067e\u062e\u0634 \u0622\u06cc\u0627\u062a \u0631\u0648\u06cc \u0627\u06cc\u0646 \u062f\u06a9\u0645\u0647 \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f.\n\u0647\u0645\u0686\u0646\u06cc\u0646 \u0628\u0631\u0627\u06cc \u067e\u062e\u0634 \u0635\u0648\u062a \u062f\u0631 \u0645\u062d\u062f\u0648\u062f\u0647 \u0645\u0634\u062e\u0635\u060c \u06a9\u0627\u0641\u06cc\u0633\u062a \u0627\u06cc\u0646 \u062f\u06a9\u0645\u0647 \u0631\u0627 \u0637\u0648\u0644\u0627\u0646\u06cc \u0646\u06af\u0647 \u062f\u0627\u0631\u06cc\u062f.")
                .setDismissOnTouch(false).setTargetTouchable(false)
                .setMaskColour(this.translationListener.settingsListener.playbackRunnable.menuSetup.activity.getResources().getColor(R.color.mask_color))
                .setContentTextColor(this.translationListener.settingsListener.playbackRunnable.menuSetup.activity.getResources().getColor(R.color.white))
                .setTitleTextColor(this.translationListener.settingsListener.playbackRunnable.menuSetup.activity.getResources().getColor(R.color.White))
                .setDelay(0);
        configured.withCircleShape();
        // show() returns the displayed view, and the touch listener is set on that view; since
        // touches do not dismiss this step, that listener is what ends it.
        configured.setFadeDuration(500).show().setOnTouchListener(new ShowcaseTouchListener(this, showcase));
    }
}
