/*
 * Refreshes the list from activity.results and sets the footer: hidden for queries under two
 * characters, otherwise showing a message and a progress bar chosen by endReached.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

final class UpdateResultsRunnable implements Runnable {

    UpdateResultsRunnable(SearchActivity activity) {
        this.activity = activity;
    }

    final SearchActivity activity;

    @Override
    public final void run() {
        activity.adapter.notifyDataSetChanged();

        if (activity.searchInput.getText().length() < 2) {
            activity.footerProgress.setVisibility(View.GONE);
            activity.footerText.setVisibility(View.GONE);
        } else
            activity.footerText.setVisibility(View.VISIBLE);

        // At the end of results the footer shows one of two messages, depending on whether any
        // results exist, and hides the progress bar; otherwise it shows a searching message with
        // the bar.
        if (activity.searchInput.getText().length() >= 2)
            if (activity.endReached) {
                activity.footerText
                        .setText((activity.results.size() > 0) ? "نتیجه بیشتری یافت نشد"
                                : "نتیجه ای یافت نشد");
                activity.footerProgress.setVisibility(View.GONE);
            } else {
                activity.footerText.setText("در حال جستجو . . .");
                activity.footerProgress.setVisibility(View.VISIBLE);
            }
    }
}
