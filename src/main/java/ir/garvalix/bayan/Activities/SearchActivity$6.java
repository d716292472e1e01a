/*
 * Text watcher that rebuilds the query list on every edit and restarts the search from page index
 * zero; only onTextChanged does any work.
 */
package ir.garvalix.bayan.Activities;

import android.text.Editable;

import java.util.ArrayList;
import java.util.LinkedHashSet;

final class SearchActivity$6 implements android.text.TextWatcher {

	final SearchActivity activity;

	SearchActivity$6(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public void afterTextChanged(Editable editable) {
	}

	@Override
	public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence sequence, int start, int before, int count) {
		// Below two characters, the query list is emptied before the restart, so there is nothing
		// to search for.
		if (sequence.length() < 2) {
			activity.queries.clear();
			activity.pageIndex = 0;
			activity.restartSearch();
			return;
		} else {
			activity.searching = true;
			activity.queries.clear();
			String s = sequence.toString();
			activity.queries.add(s);
			// A variant with one character substituted is added; the LinkedHashSet drops it when
			// it equals the original and keeps insertion order.
			activity.queries.add(s.replace("\u0627", "\u0622"));
			activity.queries = new ArrayList(new LinkedHashSet(activity.queries));
			activity.pageIndex = 0;
			activity.restartSearch();
			return;
		}
	}
}
