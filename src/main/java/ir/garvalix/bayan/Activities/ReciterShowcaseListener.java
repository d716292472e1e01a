package ir.garvalix.bayan.Activities;

import uk.co.deanwild.materialshowcaseview.f;
import uk.co.deanwild.materialshowcaseview.h;

/**
 * Tour step that targets playerPanel. Its a() does nothing.
 */
final class ReciterShowcaseListener implements f {
    final  TranslationShowcaseListener translationListener;

    ReciterShowcaseListener(TranslationShowcaseListener translationListener) {
        this.translationListener = translationListener;
    }

    @Override
    public final void a() {
    }

    @Override
    public final void b() {
        h showcase = new h(this.translationListener.settingsListener.playbackRunnable.activity.activity);
        h configured = showcase.a(this.translationListener.settingsListener.playbackRunnable.activity.activity.playerPanel).b("\u067e\u062e\u0634 \u0635\u0648\u062a")
                .a("\u0628\u0631\u0627\u06cc \u0634\u0631\u0648\u0639 \u067e\u062e\u0634 \u0622\u06cc\u0627\u062a \u0631\u0648\u06cc \u0627\u06cc\u0646 \u062f\u06a9\u0645\u0647 \u06a9\u0644\u06cc\u06a9 \u06a9\u0646\u06cc\u062f.\n\u0647\u0645\u0686\u0646\u06cc\u0646 \u0628\u0631\u0627\u06cc \u067e\u062e\u0634 \u0635\u0648\u062a \u062f\u0631 \u0645\u062d\u062f\u0648\u062f\u0647 \u0645\u0634\u062e\u0635\u060c \u06a9\u0627\u0641\u06cc\u0633\u062a \u0627\u06cc\u0646 \u062f\u06a9\u0645\u0647 \u0631\u0627 \u0637\u0648\u0644\u0627\u0646\u06cc \u0646\u06af\u0647 \u062f\u0627\u0631\u06cc\u062f.")
                .b(false).a(false)
                .a(this.translationListener.settingsListener.playbackRunnable.activity.activity.getResources().getColor(2131427562))
                .c(this.translationListener.settingsListener.playbackRunnable.activity.activity.getResources().getColor(2131427612))
                .b(this.translationListener.settingsListener.playbackRunnable.activity.activity.getResources().getColor(2131427470))
                .d(0);
        configured.b = 0;
        // No f listener is chained here. Instead, the touch listener on the returned view starts
        // the next step and gets the same showcase.
        configured.e(500).b().setOnTouchListener(new ShowcaseTouchListener(this, showcase));
    }
}
