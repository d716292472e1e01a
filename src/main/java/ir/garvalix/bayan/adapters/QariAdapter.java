/*
 * Binds each reciter (Audio) to a row: an asset photo named after the reciter, the name, a badge
 * for type 2, and a play button wired to QariPlayListener. The static selectedId is loaded from
 * the active-reciter setting at construction and again on each notifyDataSetChanged. getView
 * compares it with each id, so the active reciter is highlighted. QariViewHolder reads the static
 * rowHeight when it inflates a row.
 */
package ir.garvalix.bayan.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.models.Audio;

import java.util.ArrayList;

public final class QariAdapter extends ArrayAdapter<Audio> {
	static int selectedId = 0;
	static int rowHeight = 0;
	Context context;

	public QariAdapter(final Context context, final ArrayList<Audio> data, final int rowHeight) {
		super(context, R.layout.list_qaries__qari_item, data);

		this.context = context;
		QariAdapter.rowHeight = rowHeight;
		selectedId = AppSettings.getActiveQari();
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		Audio qari = null;
		QariViewHolder holder = null;
		try {
			qari = getItem(position);

			if (v != null) {
				holder = (QariViewHolder) v.getTag();
			} else {
				v = G.layoutInflater.inflate(R.layout.list_qaries__qari_item,
						parent, false);

				holder = new QariViewHolder(v);
				v.setTag(holder);
			}

			Context context = this.context;
			holder.photoView.setImageBitmap(AppUtils.loadAssetBitmap(context, "images/qaries/" + qari.name));
			holder.nameView.setText(qari.name);

			// Only type 2 shows the badge; every other type hides it, which also clears a recycled
			// badge.
			if (qari.type == 2) {
				holder.badgeView.setVisibility(View.VISIBLE);
			} else {
				holder.badgeView.setVisibility(View.GONE);
			}

			// The selected row keeps its photo in color with a null filter; other rows use the
			// holder's grayscale filter. Both branches set the filter because rows are recycled.
			if (qari.id == selectedId) {
				holder.container.setBackgroundColor(Color.parseColor("#d7cc7c"));
				holder.photoView.setColorFilter(null);
			} else {
				holder.container.setBackgroundColor(Color.TRANSPARENT);
				holder.photoView.setColorFilter(holder.grayFilter);
			}

			holder.playButton.setOnClickListener(new QariPlayListener(
					holder, context, qari));
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return v;
	}

	@Override
	public final void notifyDataSetChanged() {
		// The selection is reloaded before the base call so the rebind it triggers sees the new
		// active reciter.
		selectedId = AppSettings.getActiveQari();
		super.notifyDataSetChanged();
	}
}
