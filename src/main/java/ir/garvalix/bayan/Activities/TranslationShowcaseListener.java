/*
 * Third tour step, created when the searchPanel step is dismissed. Its circular showcase appears
 * at once and any touch dismisses it, like the two steps before it. It passes itself to a
 * ReciterShowcaseListener, so the fourth step is built only after this one is dismissed. The
 * activity, the target and the colours are reached through
 * settingsListener.playbackRunnable.menuSetup.activity, the path the later steps extend.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.R;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

/**
 * Tour step that targets settingsPanel and chains ReciterShowcaseListener. Its onShowcaseDisplayed() does nothing.
 */
final class TranslationShowcaseListener implements IShowcaseListener {
    /**
     * Kept so that ReciterShowcaseListener and ShowcaseTouchListener can walk back to the activity
     * through it.
     */
    final  SettingsShowcaseListener settingsListener;

    TranslationShowcaseListener(SettingsShowcaseListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    /**
     * The display event is not used; only dismissal moves the tour on.
     */
    @Override
    public final void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
    }

    @Override
    public final void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
        // A delay of 0 makes this step appear right after the previous one is dismissed, unlike
        // the first step's 1000.
        MaterialShowcaseView.Builder showcase = new MaterialShowcaseView.Builder(this.settingsListener.playbackRunnable.menuSetup.activity).setTarget(this.settingsListener.playbackRunnable.menuSetup.activity.settingsPanel).setTitleText("\u0642\u0627\u0631\u06cc\u0627\u0646")
                .setContentText("\u0628\u0647 \u06a9\u0645\u06a9 \u0627\u06cc\u0646 \u0642\u0633\u0645\u062a \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0642\u0627\u0631\u06cc \u067e\u06cc\u0634\u0641\u0631\u0636 \u062e\u0648\u062f \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f \u062a\u0627 \u0622\u06cc\u0627\u062a \u0628\u0627 \u0635\u062f\u0627\u06cc \u0627\u06cc\u0634\u0627\u0646 \u062a\u0644\u0627\u0648\u062a \u0634\u0648\u062f.\n\u0647\u0645\u0686\u0646\u06cc\u0646 \u0628\u0627 \u06a9\u0644\u06cc\u06a9 \u0631\u0648\u06cc \u062f\u06a9\u0645\u0647 \u067e\u06cc\u0634\u0631\u0641\u062a\u0647 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0645\u062f\u06cc\u0631\u06cc\u062a \u06a9\u0627\u0645\u0644\u06cc \u0631\u0648\u06cc \u0627\u0635\u0648\u0627\u062a \u0642\u0627\u0631\u06cc\u0627\u0646 \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc\u062f.")
                .setDismissOnTouch(true)
                .setMaskColour(this.settingsListener.playbackRunnable.menuSetup.activity.getResources().getColor(R.color.mask_color))
                .setContentTextColor(this.settingsListener.playbackRunnable.menuSetup.activity.getResources().getColor(R.color.white))
                .setTitleTextColor(this.settingsListener.playbackRunnable.menuSetup.activity.getResources().getColor(R.color.White))
                .setDelay(0);
        // The circle shape is set apart from the chain, just as every step in this chain does.
        showcase.withCircleShape();
        // ReciterShowcaseListener receives this object and builds the playerPanel step when this
        // one is dismissed.
        showcase.setFadeDuration(500).setListener(new ReciterShowcaseListener(this)).show();
    }
}
