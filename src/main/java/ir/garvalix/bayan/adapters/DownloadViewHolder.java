/*
 * Finds a download row's views once and sizes them from the adapter's rowHeight, so the adapter
 * only sets content on each bind. It keeps the adapter so click handlers can reach its context,
 * activity and play mode.
 */
package ir.garvalix.bayan.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class DownloadViewHolder {
	ViewGroup root;
	AutoResizeTextView nameText;
	ImageView checkIcon;
	ProgressBar progressBar;
	final DownloadAdapter adapter;

	public DownloadViewHolder(DownloadAdapter adapter, View v) {
		super();
		this.adapter = adapter;

		root = (ViewGroup) v.findViewById(R.id.downloadAdapterRoot);
		// Zero width with a weight lets the parent LinearLayout share out width by weight; height
		// is fixed to rowHeight.
		LinearLayout.LayoutParams l2 = new LinearLayout.LayoutParams(0, adapter.rowHeight);
		l2.weight = 0.92968f;
		root.setLayoutParams(l2);

		nameText = (AutoResizeTextView) v.findViewById(R.id.txtDownloadSuraName);
		checkIcon = (ImageView) v.findViewById(R.id.imgDownload);

		progressBar = (ProgressBar) v.findViewById(R.id.pgbDownloadAdapterRoot);
		ViewGroup.LayoutParams l3 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, adapter.rowHeight);
		// Margins are a tenth of the row height left and right and half of that top and bottom,
		// e.g. rowHeight 80 gives 8 and 4.
		int px = adapter.rowHeight / 10;
		((RelativeLayout.LayoutParams) l3).setMargins(px, px / 2, px, px / 2);
		progressBar.setLayoutParams(l3);
		// Rotating by 180 degrees makes the bar fill from the opposite end; the max of 100 is
		// replaced by totalCount once progress is shown.
		progressBar.setRotation(180f);
		progressBar.setMax(100);
	}
}
