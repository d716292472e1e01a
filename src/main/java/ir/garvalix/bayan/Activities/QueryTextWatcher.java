/*
 * Rebuilds the activity's query list on each edit of the search box and restarts the search from
 * the first page.
 */
package ir.garvalix.bayan.Activities;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.LinkedHashSet;

final class QueryTextWatcher implements TextWatcher {
    final SearchActivity activity;

    QueryTextWatcher(SearchActivity activity)
    {
        this.activity=activity;
    }


    @Override
    public final void afterTextChanged(Editable s) {

    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before,
                                    int count) {
        // Under two characters the query list is emptied, so the restarted SearchTask runs no
        // query at page 0 and only clears the results; UpdateResultsRunnable then hides the
        // footer.
        if (s.length() < 2) {
            activity.queries.clear();
            activity.pageIndex = 0;
            activity.restartSearch();
            return;
        }
        activity.searching = true;

        activity.queries.clear();
        String query = s.toString();
        // The typed text is the first query; the alef variant and de-duplication follow.
        activity.queries.add(query);
        // also search with alef replaced by alef madda
        activity.queries
                .add(query.replace("ا", "آ"));

        // drop the duplicate when the query has no alef
        activity.queries = new ArrayList<>(
                new LinkedHashSet<>(activity.queries));

        activity.pageIndex = 0;
        activity.restartSearch();
    }
}
