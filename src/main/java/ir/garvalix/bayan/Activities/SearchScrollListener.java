/*
 * Pages search results while the list scrolls: near the end it marks loadingMore, advances
 * pageIndex and posts ScrollLoadRunnable after 100 ms.
 */
package ir.garvalix.bayan.Activities;

import android.widget.AbsListView;

final class SearchScrollListener implements AbsListView.OnScrollListener {
    final SearchOpenClickListener outer;
    final SearchActivity activity;

    SearchScrollListener(SearchOpenClickListener outer, SearchActivity searchActivity) {
        this.outer = outer;
        this.activity = searchActivity;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Load the next page of results once the end of the list is reached
        boolean bl = firstVisibleItem + visibleItemCount >= totalItemCount - 1;
        // loadingMore and endReached stop a second request while one is pending or when no more
        // results exist.
        if (bl && !this.activity.loadingMore && !this.activity.endReached) {
            this.activity.loadingMore = true;
            ++this.activity.pageIndex;
            QuranActivity.uiHandler.postDelayed(new ScrollLoadRunnable(this), 100L);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
