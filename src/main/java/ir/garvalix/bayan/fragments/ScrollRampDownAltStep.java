/*
 * Performs one step of sliding the split view down to minPosition: while the shared position is
 * above it, the position is applied and lowered by 5; once it is not, panelAnimating is cleared.
 */
package ir.garvalix.bayan.fragments;

final class ScrollRampDownAltStep implements Runnable {

    final ScrollRampDownAltTask parent;

    ScrollRampDownAltStep(ScrollRampDownAltTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (this.parent.positionHolder[0] > this.parent.minPosition) {
            this.parent.readerFragment.splitView.setPosition(this.parent.positionHolder[0]);
            this.parent.positionHolder[0] -= 5;
        } else {
            this.parent.readerFragment.panelAnimating = false;
        }
    }
}
