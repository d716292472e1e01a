/*
 * Reruns the search of the SearchActivity held by the given scroll listener whenever it is run.
 */
package ir.garvalix.bayan.Activities;

final class SearchScrollRunnable implements Runnable {
    final SearchScrollListener scrollListener;

    SearchScrollRunnable(SearchScrollListener csl) {
        this.scrollListener = csl;
    }

    @Override
    public final void run() {
        SearchScrollListener csl = this.scrollListener;
        SearchActivity ca = csl.activity;
        ca.restartSearch();
    }
}
