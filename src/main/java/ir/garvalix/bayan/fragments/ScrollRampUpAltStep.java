/*
 * Performs one step of sliding the split view up to maxPosition: while the shared position is
 * below it, the position is applied and raised by 5; once it is not, panelAnimating is cleared.
 */
package ir.garvalix.bayan.fragments;

final class ScrollRampUpAltStep implements Runnable {

    final ScrollRampUpAltTask parent;

    ScrollRampUpAltStep(ScrollRampUpAltTask parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (this.parent.positionHolder[0] < this.parent.maxPosition) {
            this.parent.readerFragment.splitView.setPosition(this.parent.positionHolder[0]);
            this.parent.positionHolder[0] += 5;
        } else {
            this.parent.readerFragment.panelAnimating = false;
        }
    }
}
