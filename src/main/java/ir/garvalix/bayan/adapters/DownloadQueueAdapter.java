/*
 * Binds queued download items to rows whose title names the sura and reciter, and whose icon
 * deletes the entry through DeleteQueueListener. The static rowHeight and activity are overwritten
 * by each constructor. DownloadQueueViewHolder reads the static rowHeight when a row is inflated,
 * and DeleteQueueListener reads the static activity on click.
 */
package ir.garvalix.bayan.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.garvalix.bayan.Activities.QariesActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.models.Audio;
import ir.garvalix.bayan.models.DownloadItem;

import java.util.ArrayList;

public final class DownloadQueueAdapter extends ArrayAdapter<DownloadItem> {
	/**
	 * These are static and overwritten by each constructor. DownloadQueueViewHolder reads
	 * rowHeight, and DeleteQueueListener reads activity.
	 */
	static int rowHeight = 0;
	static QariesActivity activity = null;
	Context context;

	public DownloadQueueAdapter(final Context context, final ArrayList<DownloadItem> data,
			final int rowHeight, final QariesActivity activity) {
		super(context, R.layout.list_download_queue__table_item, data);

		this.context = context;
		DownloadQueueAdapter.rowHeight = rowHeight;
		DownloadQueueAdapter.activity = activity;
	}

	@Override
	public final View getView(int position, View v, ViewGroup parent) {
		DownloadItem downloadItem = null;
		DownloadQueueViewHolder holder = null;
		try {
			downloadItem = getItem(position);

			if (v != null) {
				holder = (DownloadQueueViewHolder) v.getTag();
			} else {
				v = G.layoutInflater.inflate(R.layout.list_download_queue__table_item,
						parent, false);

				holder = new DownloadQueueViewHolder(v);
				v.setTag(holder);
			}

			// Rows alternate by parity: positions 0, 2, 4 get the first color and odd positions
			// get the second.
			if (position % 2 == 0) {
				holder.actionArea.setBackgroundColor(Color.parseColor("#33954e05"));
			} else {
				holder.actionArea.setBackgroundColor(Color.parseColor("#00954e05"));
			}

			// Title and listener are cleared before the lookups below, so that if a lookup throws,
			// a recycled row neither shows nor deletes a stale item.
			holder.titleView.setText("");
			holder.iconView.setOnClickListener(null);
			// suraId is 1-based, so sura 1 maps to G.suras index 0.
			Audio qari = G.audios.get(QuranIndex.findQariIndex(downloadItem.qariId));
			String title = "سوره " + G.suras.get(downloadItem.suraId - 1).name
					+ " - استاد " + qari.name;
			holder.titleView.setText(title);
			// A new listener is built on each bind, so the icon always deletes the item now shown
			// in that row.
			holder.iconView.setOnClickListener(new DeleteQueueListener(
					holder, downloadItem, this));
		} catch (final Exception ex) {
			ex.printStackTrace();
		}
		return v;
	}
	
}
