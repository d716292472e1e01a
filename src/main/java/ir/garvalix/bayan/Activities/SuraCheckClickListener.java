/*
 * Handles clicks on the sura checkbox in the search dialog. It moves the shared SearchActivity
 * from the kol scope back to the sura scope and reruns the search, mirroring
 * KolCheckClickListener.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.DialogCheckbox;

final class SuraCheckClickListener implements View.OnClickListener {
    final DialogCheckbox kolCheckbox;
    final DialogCheckbox suraCheckbox;
    final SearchActivity searchActivity;
    final SearchButtonClickListener clickListener;

    SuraCheckClickListener(SearchButtonClickListener clickListener, DialogCheckbox kolCheckbox, DialogCheckbox suraCheckbox, SearchActivity activity) {
        this.clickListener = clickListener;
        this.kolCheckbox = kolCheckbox;
        this.suraCheckbox = suraCheckbox;
        this.searchActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When kol is already unchecked, only sura is kept checked and the scope is unchanged, so
        // the box cannot be cleared by clicking it.
        if (!this.kolCheckbox.isChecked()) {
            this.suraCheckbox.setChecked(true);
            return;
        }
        this.suraCheckbox.setChecked(true);
        this.kolCheckbox.setChecked(false);
        this.searchActivity.option1Enabled = true;
        this.searchActivity.option2Enabled = false;
        // Below two characters the queries are emptied before restartSearch. Otherwise paging
        // resets to 0 and searching is flagged first.
        if (this.searchActivity.searchBox.getText().toString().length() < 2) {
            this.searchActivity.queries.clear();
            this.searchActivity.restartSearch();
            return;
        }
        this.searchActivity.searching = true;
        this.searchActivity.page = 0;
        this.searchActivity.restartSearch();
    }
}
