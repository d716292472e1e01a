package ir.garvalix.bayan.Activities;

import uk.co.deanwild.materialshowcaseview.h;

/**
 * Same construction as the topPanel hint, but anchored on playerPanel, with a title, and passing
 * a(false) where that one passes a(true).
 */
final class QuranActivity$18$17 implements Runnable {
    final QuranActivity$18 outer;

    QuranActivity$18$17(QuranActivity$18 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        h builder = new h(this.outer.activity).a(this.outer.activity.playerPanel).b("\u067e\u062e\u0634 \u0635\u0648\u062a \u062f\u0631 \u06cc\u06a9 \u0645\u062d\u062f\u0648\u062f\u0647 \u0645\u0634\u062e\u0635").a("\u0628\u0631\u0627\u06cc \u062a\u0639\u06cc\u06cc\u0646 \u06a9\u0631\u062f\u0646 \u0645\u062d\u062f\u0648\u062f\u0647 \u067e\u062e\u0634 \u0635\u0648\u062a\u060c \u06a9\u0627\u0641\u06cc\u0633\u062a \u0627\u06cc\u0646 \u062f\u06a9\u0645\u0647 \u0631\u0627 \u0637\u0648\u0644\u0627\u0646\u06cc \u0641\u0634\u0627\u0631 \u062f\u0647\u06cc\u062f.").b(true).a(false).a(this.outer.activity.getResources().getColor(2131427562)).c(this.outer.activity.getResources().getColor(2131427612)).b(this.outer.activity.getResources().getColor(2131427470)).d(0);
        // Assigned after the chain, as in the topPanel hint.
        builder.b = 0;
        builder.e(500).b();
    }
}
