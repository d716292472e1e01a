/*
 * Handles a click on one search-scope checkbox: afterwards secondOption is always checked and
 * firstOption unchecked, and when firstOption was checked before the click the search is switched
 * to translations only and restarted.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.DialogCheckbox;

final class FirstOptionClickListener implements View.OnClickListener {
    final SearchOpenClickListener outer;
    final DialogCheckbox firstOption;
    final DialogCheckbox secondOption;
    final SearchActivity activity;

    FirstOptionClickListener(SearchOpenClickListener outer, DialogCheckbox dialogCheckbox, DialogCheckbox dialogCheckbox2, SearchActivity searchActivity) {
        this.outer = outer;
        this.firstOption = dialogCheckbox;
        this.secondOption = dialogCheckbox2;
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View v) {
        // With firstOption already unchecked the click only re-checks secondOption; the search
        // flags and results stay as they are.
        if (!this.firstOption.isChecked()) {
            this.secondOption.setChecked(true);
            return;
        }
        this.secondOption.setChecked(true);
        this.firstOption.setChecked(false);
        this.activity.searchTranslation = true;
        this.activity.searchArabicText = false;
        // Input of under two characters clears the queries instead of marking a search as running,
        // the same threshold SearchTextWatcher uses.
        if (this.activity.searchInput.getText().toString().length() < 2) {
            this.activity.queries.clear();
            this.activity.restartSearch();
        } else {
            this.activity.searching = true;
            this.activity.pageIndex = 0;
            this.activity.restartSearch();
        }
    }
}
