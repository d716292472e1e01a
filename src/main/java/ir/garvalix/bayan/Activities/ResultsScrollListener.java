/*
 * Loads the next page of results when the list is scrolled near its end by raising the page index
 * and posting a delayed search restart.
 */
package ir.garvalix.bayan.Activities;

import android.widget.AbsListView;

import ir.garvalix.bayan.G;

final class ResultsScrollListener implements AbsListView.OnScrollListener {

    final SearchActivity activity;

    ResultsScrollListener(SearchActivity activity)
    {
        this.activity=activity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem,
                               int visibleItemCount, int totalItemCount) {

        // totalItemCount includes the footer: with 20 results plus footer (21 items), showing
        // items 12 to 20 gives 12 + 9 = 21 >= 20, so a load starts.
        boolean loadMore = firstVisibleItem + visibleItemCount >= totalItemCount - 1;

        if (!loadMore)
            return;
        // loadingMore stays true until SearchTask finishes, so repeated scroll callbacks queue
        // only one page load; endReached stops loading after a short page.
        if (activity.loadingMore || activity.endReached)
            return;

        activity.loadingMore = true;

        activity.pageIndex++;

        G.handler.postDelayed(new LoadNextPageRunnable(this),100);

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {

    }
}
