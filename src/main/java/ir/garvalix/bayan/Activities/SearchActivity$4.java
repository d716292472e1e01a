/*
 * A second click listener with the same behaviour, handing its clicked view to searchOptionClick.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

final class SearchActivity$4 implements android.view.View.OnClickListener {

	final SearchActivity activity;

	SearchActivity$4(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public void onClick(View view) {
		activity.searchOptionClick(view);
	}
}
