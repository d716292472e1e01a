/*
 * Binds news items to rows showing title, text and an icon. The icon is loaded from G.newsDir plus
 * the item id plus "/large_icon.png", e.g. id 12 gives "12/large_icon.png" under that directory.
 * rowHeight and textSize are instance fields that SuraViewHolder2 reads when a row is inflated;
 * spacing is stored but not read here.
 */
package ir.garvalix.bayan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.models.NewsItem;

import java.util.ArrayList;

public final class SuraAdapter2 extends ArrayAdapter<NewsItem> {
	int rowHeight = 0;
	Context context;
	float textSize;
	int spacing;

	public SuraAdapter2(final Context context, final ArrayList<NewsItem> data, final int rowHeight,
			final float textSize, final int spacing) {
		super(context, R.layout.lists__news_item, data);

		this.context = context;
		this.rowHeight = rowHeight;
		this.textSize = textSize;
		this.spacing = spacing;
	}

	@Override
	public final View getView(final int position, View v, final ViewGroup parent) {
		NewsItem newsItem = null;
		SuraViewHolder2 holder = null;
		try {
			newsItem = getItem(position);

			if (v != null) {
				holder = (SuraViewHolder2) v.getTag();
			} else {
				v = G.layoutInflater.inflate(R.layout.lists__news_item,
						parent, false);

				// The holder gets this adapter so it can size the new row from the adapter's own
				// textSize and rowHeight.
				holder = new SuraViewHolder2(this, v);

				v.setTag(holder);
			}

			final Context context = this.context;
			holder.nameView.setText(newsItem.title);
			holder.detailView.setText(newsItem.text);
			// The icon bitmap is loaded again on every bind, including rebinds of recycled rows.
			holder.iconView.setImageBitmap(AppUtils.loadBitmapFileOrDefault(context, G.newsDir + newsItem.id + "/large_icon.png"));
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return v;
	}
}
