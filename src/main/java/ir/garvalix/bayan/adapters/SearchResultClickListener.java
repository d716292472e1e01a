package ir.garvalix.bayan.adapters;

import android.content.Intent;
import android.view.View;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.models.SearchItem;

/**
 * Opens QuranActivity at the tapped result. When the adapter's finishOnOpen is set (the reader's own
 * search dialog), the activity showing the list is finished first, so the reader is replaced.
 */
final class SearchResultClickListener implements View.OnClickListener {
	final SearchResultViewHolder holder;
	final SearchItem item;

	SearchResultClickListener(SearchResultViewHolder holder, SearchItem item) {
		this.holder = holder;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(SearchResultAdapter.activity, QuranActivity.class);
		intent.putExtra("page", item.page);
		intent.putExtra("sura", item.sura);
		intent.putExtra("aya", item.aya);
		intent.putExtra("juz", item.juz);
		intent.putExtra("hint", true);

		if (SearchResultAdapter.finishOnOpen)
			SearchResultAdapter.activity.finish();

		SearchResultAdapter.activity.startActivity(intent);
	}
}
