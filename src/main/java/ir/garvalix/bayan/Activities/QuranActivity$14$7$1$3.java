/*
 * Runnable posted to QuranActivity.handler that shows the qari dialog after its background setup
 * is done.
 */
package ir.garvalix.bayan.Activities;

final class QuranActivity$14$7$1$3 implements Runnable {
    final QuranActivity$14$7$1 parent;

    QuranActivity$14$7$1$3(QuranActivity$14$7$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.dialog.show();
    }
}
