/*
 * Looks up a search row's container and text view, and applies the adapter's static text size and
 * row height as they stand at inflation.
 */
package ir.garvalix.bayan.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class SearchResultViewHolder {
	ViewGroup container;
	AutoResizeTextView textView;

	public SearchResultViewHolder(final View v) {
		container = (ViewGroup)v.findViewById(R.id.search_result_item_container);
		textView = (AutoResizeTextView)v.findViewById(R.id.search_result_item_text);
		textView.setTextSize(SearchResultAdapter.textSize);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, SearchResultAdapter.rowHeight));
	}
}
