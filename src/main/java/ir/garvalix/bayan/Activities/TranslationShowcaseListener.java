package ir.garvalix.bayan.Activities;

import uk.co.deanwild.materialshowcaseview.f;
import uk.co.deanwild.materialshowcaseview.h;

/**
 * Tour step that targets settingsPanel and chains ReciterShowcaseListener. Its a() does nothing.
 */
final class TranslationShowcaseListener implements f {
    final  SettingsShowcaseListener settingsListener;

    TranslationShowcaseListener(SettingsShowcaseListener settingsListener) {
        this.settingsListener = settingsListener;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
        h showcase = new h(this.settingsListener.playbackRunnable.activity.activity).a(this.settingsListener.playbackRunnable.activity.activity.settingsPanel).b("\u0642\u0627\u0631\u06cc\u0627\u0646")
                .a("\u0628\u0647 \u06a9\u0645\u06a9 \u0627\u06cc\u0646 \u0642\u0633\u0645\u062a \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0642\u0627\u0631\u06cc \u067e\u06cc\u0634\u0641\u0631\u0636 \u062e\u0648\u062f \u0631\u0627 \u0627\u0646\u062a\u062e\u0627\u0628 \u06a9\u0646\u06cc\u062f \u062a\u0627 \u0622\u06cc\u0627\u062a \u0628\u0627 \u0635\u062f\u0627\u06cc \u0627\u06cc\u0634\u0627\u0646 \u062a\u0644\u0627\u0648\u062a \u0634\u0648\u062f.\n\u0647\u0645\u0686\u0646\u06cc\u0646 \u0628\u0627 \u06a9\u0644\u06cc\u06a9 \u0631\u0648\u06cc \u062f\u06a9\u0645\u0647 \u067e\u06cc\u0634\u0631\u0641\u062a\u0647 \u0645\u06cc \u062a\u0648\u0627\u0646\u06cc\u062f \u0645\u062f\u06cc\u0631\u06cc\u062a \u06a9\u0627\u0645\u0644\u06cc \u0631\u0648\u06cc \u0627\u0635\u0648\u0627\u062a \u0642\u0627\u0631\u06cc\u0627\u0646 \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u06cc\u062f.")
                .b(true)
                .a(this.settingsListener.playbackRunnable.activity.activity.getResources().getColor(2131427562))
                .c(this.settingsListener.playbackRunnable.activity.activity.getResources().getColor(2131427612))
                .b(this.settingsListener.playbackRunnable.activity.activity.getResources().getColor(2131427470))
                .d(0);
        // Field b is set to 0 directly, just as every step in this chain does.
        showcase.b = 0;
        // The next step starts only through ReciterShowcaseListener, so the order of steps follows
        // the listener chain.
        showcase.e(500).a(new ReciterShowcaseListener(this)).b();
    }
}
