/*
 * Runnable that cancels the qari dialog held by the enclosing item-click listener's parent; it is
 * posted 500 ms after a selection.
 */
package ir.garvalix.bayan.Activities;

final class QuranActivity$14$7$1$1$1 implements Runnable {
    final QuranActivity$14$7$1$1 parent;

    QuranActivity$14$7$1$1$1(QuranActivity$14$7$1$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.parent.dialog.cancel();
    }
}
