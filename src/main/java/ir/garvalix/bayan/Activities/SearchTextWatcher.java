/*
 * Restarts the search on every edit of the search field, rebuilding the query list from the typed
 * text and going back to page 0.
 */
package ir.garvalix.bayan.Activities;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.LinkedHashSet;

final class SearchTextWatcher implements TextWatcher {
    final SearchOpenClickListener outer;
    final SearchActivity activity;

    SearchTextWatcher(SearchOpenClickListener outer, SearchActivity searchActivity) {
        this.outer = outer;
        this.activity = searchActivity;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Under two characters the queries are cleared and searching is not set, so the restart
        // runs with an empty query list.
        if (s.length() < 2) {
            this.activity.queries.clear();
            this.activity.pageIndex = 0;
            this.activity.restartSearch();
        } else {
            this.activity.searching = true;
            this.activity.queries.clear();
            String string = s.toString();
            this.activity.queries.add(string);
            // Also search with alef replaced by alef with madda, dropping duplicates
            this.activity.queries.add(string.replace("\u0627", "\u0622"));
            // LinkedHashSet keeps the first-seen order and drops the copy when the text has no
            // plain alef, so queries ends up holding one or two entries.
            this.activity.queries = new ArrayList<>(new LinkedHashSet<>(this.activity.queries));
            this.activity.pageIndex = 0;
            this.activity.restartSearch();
        }
    }
}
