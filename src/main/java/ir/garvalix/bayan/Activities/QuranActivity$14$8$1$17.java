/*
 * Runnable that shows the settings dialog held by QuranActivity$14$8$1.
 */
package ir.garvalix.bayan.Activities;

final class QuranActivity$14$8$1$17 implements Runnable {
    final QuranActivity$14$8$1 parent;

    QuranActivity$14$8$1$17(QuranActivity$14$8$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.dialog.show();
    }
}
