/*
 * Runs on the main thread to refresh the result list and set the footer. The footer is hidden for
 * short input, shows an end message once no pages remain (one wording when results exist, another
 * when there are none), or shows the progress bar while more can load.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

final class SearchActivity$2 implements Runnable {

	final SearchActivity activity;

	SearchActivity$2(SearchActivity searchActivity) {
		activity = searchActivity;
	}

	@Override
	public void run() {
		activity.adapter.notifyDataSetChanged();
		// Under two characters, the footer is hidden completely.
		if (activity.searchBox.getText().length() < 2) {
			activity.footerProgress.setVisibility(View.GONE);
			activity.footerText.setVisibility(View.GONE);
			return;
		}
		activity.footerText.setVisibility(View.VISIBLE);
		// endReached is set by the search pass when a page returns fewer rows than pageSize.
		if (activity.endReached) {
			if (activity.results.size() > 0)
				activity.footerText.setText("\u0646\u062A\u06CC\u062C\u0647 \u0628\u06CC\u0634\u062A\u0631\u06CC \u06CC\u0627\u0641\u062A \u0646\u0634\u062F");
			else
				activity.footerText.setText("\u0646\u062A\u06CC\u062C\u0647 \u0627\u06CC \u06CC\u0627\u0641\u062A \u0646\u0634\u062F");
			activity.footerProgress.setVisibility(View.GONE);
		} else {
			activity.footerText.setText("\u062F\u0631 \u062D\u0627\u0644 \u062C\u0633\u062A\u062C\u0648 . . .");
			activity.footerProgress.setVisibility(View.VISIBLE);
		}
	}
}
