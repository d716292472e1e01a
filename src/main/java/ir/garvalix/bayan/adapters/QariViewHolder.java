/*
 * Looks up the views of one reciter row and sets the container height to QariAdapter.rowHeight. It
 * builds the grayscale filter that QariAdapter applies to unselected photos. Font size and
 * paddings come from stored preferences read at inflation.
 */
package ir.garvalix.bayan.adapters;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class QariViewHolder {
	ViewGroup container;
	ImageView photoView;
	AutoResizeTextView nameView;
	ViewGroup leftPanel;
	AutoResizeTextView subtitleView;
	ViewGroup playButton;
	AutoResizeTextView descView;
	AutoResizeTextView badgeView;

	ColorMatrix grayMatrix;
	ColorMatrixColorFilter grayFilter;

	public QariViewHolder(final View v) {
		container = (ViewGroup)v.findViewById(R.id.list_qaries__qari_item_container);
		photoView = (ImageView)v.findViewById(R.id.list_qaries__qari_item_image);
		nameView = (AutoResizeTextView)v.findViewById(R.id.list_qaries__qari_item_name);
		leftPanel = (ViewGroup)v.findViewById(R.id.list_qaries__qari_item_left_panel);
		subtitleView = (AutoResizeTextView)v.findViewById(R.id.list_qaries__qari_item_sub_title);
		playButton = (ViewGroup)v.findViewById(R.id.list_qaries__qari_item_play_button);
		descView = (AutoResizeTextView)v.findViewById(R.id.list_qaries__qari_item_desc);
		badgeView = (AutoResizeTextView)v.findViewById(R.id.list_qaries__qari_item_badge);
		container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, QariAdapter.rowHeight));

		// Saturation 0 removes all color; each holder builds its own filter once and reuses it on
		// every rebind.
		grayMatrix = new ColorMatrix();
		grayMatrix.setSaturation(0);
		grayFilter = new ColorMatrixColorFilter(grayMatrix);

		// With no stored value the size falls back to 100.
		float fontSize = G.prefs.getFloat("menuButtonFontSize", 100.0f);
		nameView.setTextSize(fontSize);
		descView.setTextSize(fontSize);

		// The stored width padding is scaled by 0.3 and truncated, e.g. 50 gives 15 and 25 gives
		// 7. A missing key gives 0.
		int padd = (int) (G.prefs.getInt("menuButtonWidthPadd", 0) * 0.3);

		int bottomPadd = G.prefs.getInt("menuButtonHeightPadd", 0);

		// Both panels get the same side padding, and the bottom padding is the stored height
		// value, unscaled.
		leftPanel.setPadding(padd, 0, padd, bottomPadd);
		playButton.setPadding(padd, 0, padd, bottomPadd);
	}
}
