/*
 * Binds search results as HTML rows. Each row shows a colored heading with the result number, sura
 * name and aya number, followed by the snippet, and a click handled by SearchResultClickListener.
 * The constructor overwrites the statics. SearchResultViewHolder reads rowHeight and textSize;
 * finishOnOpen and activity are not read in this adapter.
 */
package ir.garvalix.bayan.adapters;

import android.app.Activity;
import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.models.SearchItem;

import java.util.ArrayList;

public final class SearchResultAdapter extends ArrayAdapter<SearchItem> {
	static int rowHeight = 0;
	static float textSize = 0.0f;
	static boolean finishOnOpen = false;
	static Activity activity = null;
	Context context;

	public SearchResultAdapter(final Context context, final ArrayList<SearchItem> data,
			final int rowHeight, final boolean finishOnOpen, final float textSize,
			final Activity activity) {
		super(context, R.layout.list_search__result_item, data);

		this.context = context;
		SearchResultAdapter.rowHeight = rowHeight;
		SearchResultAdapter.finishOnOpen = finishOnOpen;
		SearchResultAdapter.textSize = textSize;
		SearchResultAdapter.activity = activity;
	}

	@Override
	public final View getView(int position, View v, final ViewGroup parent) {
		SearchItem searchItem = null;
		SearchResultViewHolder holder = null;
		try {
			searchItem = getItem(position);

			if (v != null) {
				holder = (SearchResultViewHolder) v.getTag();
			} else {
				v = G.layoutInflater.inflate(
						R.layout.list_search__result_item, parent, false);

				holder = new SearchResultViewHolder(v);
				v.setTag(holder);
			}

			// The number is position plus 1, e.g. position 0, sura name X and aya 5 give "1. X - "
			// plus the fixed label and "5 |". The snippet follows the closing font tag, so it
			// keeps the default color, and any markup in it is parsed too.
			String eachItem = "<font color=\"#1d323c\">" + (position + 1) + ". " + searchItem.suraName
					+ " - \u0622\u06cc\u0647" + searchItem.aya + " |</font> " + searchItem.snippet;

			holder.textView.setText(Html.fromHtml(eachItem));
			holder.textView.setOnClickListener(new SearchResultClickListener(
					holder, searchItem));
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return v;
	}
}
