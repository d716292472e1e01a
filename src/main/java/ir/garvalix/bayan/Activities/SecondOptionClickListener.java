/*
 * Counterpart of FirstOptionClickListener: afterwards secondOption is checked and firstOption
 * unchecked, and when firstOption was checked the search switches to Arabic text only and restarts
 * from page 0.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.DialogCheckbox;

final class SecondOptionClickListener implements View.OnClickListener {
    final SearchOpenClickListener outer;
    final DialogCheckbox firstOption;
    final DialogCheckbox secondOption;
    final SearchActivity activity;

    SecondOptionClickListener(SearchOpenClickListener outer, DialogCheckbox dialogCheckbox, DialogCheckbox dialogCheckbox2, SearchActivity searchActivity) {
        this.outer = outer;
        this.firstOption = dialogCheckbox;
        this.secondOption = dialogCheckbox2;
        this.activity = searchActivity;
    }

    @Override
    public final void onClick(View view) {
        // With firstOption already unchecked the click only re-checks secondOption; nothing else
        // changes.
        if (!this.firstOption.isChecked()) {
            this.secondOption.setChecked(true);
            return;
        }
        this.secondOption.setChecked(true);
        this.firstOption.setChecked(false);
        this.activity.searchArabicText = true;
        this.activity.searchTranslation = false;
        // Both branches reset pageIndex to 0; short input also clears the queries.
        if (this.activity.searchInput.getText().toString().length() < 2) {
            this.activity.queries.clear();
            this.activity.pageIndex = 0;
            this.activity.restartSearch();
        } else {
            this.activity.searching = true;
            this.activity.pageIndex = 0;
            this.activity.restartSearch();
        }
    }
}
