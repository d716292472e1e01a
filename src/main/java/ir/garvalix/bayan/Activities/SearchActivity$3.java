/*
 * Click listener that passes the clicked search-option view to the activity's searchOptionClick.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

final class SearchActivity$3 implements android.view.View.OnClickListener {

	final SearchActivity activity;

	SearchActivity$3(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public void onClick(View view) {
		activity.searchOptionClick(view);
	}
}
