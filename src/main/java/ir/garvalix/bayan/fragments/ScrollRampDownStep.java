/*
 * Performs one step of sliding the split view down to zero: while the shared position is positive
 * it is applied and lowered by 5, and otherwise panelAnimating is cleared.
 */
package ir.garvalix.bayan.fragments;

final class ScrollRampDownStep implements Runnable {

    final ScrollRampDownTask parent;

    ScrollRampDownStep(ScrollRampDownTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (this.parent.positionHolder[0] > 0) {
            this.parent.readerFragment.splitView.setPosition(this.parent.positionHolder[0]);
            this.parent.positionHolder[0] -= 5;
        } else {
            this.parent.readerFragment.panelAnimating = false;
        }
    }
}
