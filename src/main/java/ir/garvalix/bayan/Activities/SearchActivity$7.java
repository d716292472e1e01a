/*
 * Scroll listener that asks for the next page when the end of the list comes into view, guarded by
 * the loadingMore and endReached flags.
 */
package ir.garvalix.bayan.Activities;

import android.widget.AbsListView;

import ir.garvalix.bayan.G;

final class SearchActivity$7 implements android.widget.AbsListView.OnScrollListener {

	final SearchActivity activity;

	SearchActivity$7(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		boolean flag;
		// Being within one item of the end counts: 10 visible from item 11 with 22 in total gives
		// 21 >= 21.
		if (firstVisibleItem + visibleItemCount >= totalItemCount - 1)
			flag = true;
		else
			flag = false;
		if (flag && !activity.loadingMore && !activity.endReached) {
			// Setting loadingMore first stops repeated scroll callbacks from queueing more loads;
			// the restart then runs 100 ms later.
			activity.loadingMore = true;
			activity.page = 1 + activity.page;
			G.handler.postDelayed(new SearchActivity$7$1(this), 100L);
			return;
		} else {
			return;
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView listView, int scrollState) {
	}
}
