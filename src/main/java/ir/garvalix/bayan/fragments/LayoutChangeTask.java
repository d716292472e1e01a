/*
 * Runs on the handler after a layout pass, filling the translation views first and then refreshing
 * the aya views.
 */
package ir.garvalix.bayan.fragments;

final class LayoutChangeTask implements Runnable {

    final LayoutChangeListener parent;

    LayoutChangeTask(LayoutChangeListener parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        this.parent.readerFragment.populateTransViews();
        this.parent.readerFragment.refreshAyaViews();
    }
}
