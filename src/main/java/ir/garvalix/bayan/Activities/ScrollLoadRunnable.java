/*
 * Posted by SearchScrollListener after it advances pageIndex, so restartSearch runs on the UI
 * handler for the next page.
 */
package ir.garvalix.bayan.Activities;

final class ScrollLoadRunnable
implements Runnable {
    final SearchScrollListener outer;

    ScrollLoadRunnable(SearchScrollListener outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.activity.restartSearch();
    }
}
