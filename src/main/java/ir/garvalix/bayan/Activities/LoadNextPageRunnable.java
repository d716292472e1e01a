/*
 * Restarts the activity's search thread when run by the handler after the scroll listener's delay,
 * so the page the listener advanced to is fetched.
 */
package ir.garvalix.bayan.Activities;

final class LoadNextPageRunnable implements Runnable {
    LoadNextPageRunnable(ResultsScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    final ResultsScrollListener scrollListener;

    @Override
    public final void run() {
        scrollListener.activity.restartSearch();
    }
}
