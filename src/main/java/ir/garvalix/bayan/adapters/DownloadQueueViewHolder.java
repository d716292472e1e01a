/*
 * Looks up the views of one download queue row and sets the container height. It also gives the
 * title a minimum text size tied to the aya text size setting.
 */
package ir.garvalix.bayan.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class DownloadQueueViewHolder {
	ViewGroup container;
	AutoResizeTextView titleView;
	ViewGroup actionArea;
	ImageView iconView;

	public DownloadQueueViewHolder(final View container) {
		this.container = (ViewGroup)container.findViewById(R.id.download_queue__table_item_container);
		titleView = (AutoResizeTextView)container.findViewById(R.id.download_queue__table_item_title);
		actionArea = (ViewGroup)container.findViewById(R.id.download_queue__table_item_action_area);
		iconView = (ImageView)container.findViewById(R.id.download_queue__table_item_icon);
		// The height is DownloadQueueAdapter.rowHeight as it stands when the row is inflated.
		this.container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, DownloadQueueAdapter.rowHeight));

		// The minimum is the aya text size plus 10, e.g. 18 gives 28.
		titleView.setMinTextSize(AppSettings.getAyaTextSize() + 10.0f);
	}
}
