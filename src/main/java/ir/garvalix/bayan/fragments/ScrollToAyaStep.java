/*
 * Smoothly scrolls the Arabic scroll view to the vertical offset that ScrollToVerseTask computed;
 * any error is printed and ignored.
 */
package ir.garvalix.bayan.fragments;

final class ScrollToAyaStep implements Runnable {

    final ScrollToVerseTask parent;
    final int offset;

    ScrollToAyaStep(ScrollToVerseTask parent, int offset) {
        this.parent = parent;
        this.offset = offset;
    }

    @Override
    public final void run() {
        try {
            this.parent.readerFragment.arabicScroll.smoothScrollTo(0, this.offset);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
