/*
 * Smoothly scrolls the Arabic view to its top and the translation view to the offset that
 * ResizeTextTask computed, printing any error. arabicOffset is set to 0 by the only constructor.
 */
package ir.garvalix.bayan.fragments;

final class ScrollToTask implements Runnable {

    final ResizeTextTask parent;

    final int arabicOffset, transOffset;

    ScrollToTask(ResizeTextTask parent, int transOffset) {
        this.parent = parent;
        this.arabicOffset = 0;
        this.transOffset = transOffset;
    }

    @Override
    public final void run() {
        try {
            this.parent.readerFragment.arabicScroll.smoothScrollTo(0,
                    this.arabicOffset);
            this.parent.readerFragment.transScroll.smoothScrollTo(0,
                    this.transOffset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
