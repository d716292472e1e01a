/*
 * Handles clicks on the kol checkbox in the search dialog. It moves the shared SearchActivity from
 * the sura scope to the kol scope and reruns the search, so the two checkboxes are never left
 * checked together.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.DialogCheckbox;

final class KolCheckClickListener implements View.OnClickListener {
    final SearchButtonClickListener clickListener;
    final DialogCheckbox suraCheckbox;
    final DialogCheckbox kolCheckbox;
    final SearchActivity searchActivity;

    KolCheckClickListener(SearchButtonClickListener clickListener, DialogCheckbox suraCheckbox, DialogCheckbox kolCheckbox, SearchActivity activity) {
        this.clickListener = clickListener;
        this.suraCheckbox = suraCheckbox;
        this.kolCheckbox = kolCheckbox;
        this.searchActivity = activity;
    }

    @Override
    public final void onClick(View v) {
        // When sura is already unchecked, the scope does not change and kol is simply kept
        // checked. A repeated click therefore cannot leave both boxes unchecked.
        if (!this.suraCheckbox.isChecked()) {
            this.kolCheckbox.setChecked(true);
            return;
        }
        this.kolCheckbox.setChecked(true);
        this.suraCheckbox.setChecked(false);
        this.searchActivity.option2Enabled = true;
        this.searchActivity.option1Enabled = false;
        // With fewer than two characters typed, the queries list is emptied and restartSearch runs
        // on it empty. Otherwise paging restarts from page 0 before the rerun.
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
