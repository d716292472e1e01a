package ir.garvalix.bayan.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Views.AutoResizeTextView;

/**
 * View holder for QueueAdapter
 */
final class QueueHolder
{
	// Holder views
	AutoResizeTextView titleText;
	ImageView deleteImage;
	ViewGroup rootView, palletRoot;
	
	/**
	 * Constructor for holder. Initializes views.
	 * @param v view for this adapter
	 */
	public QueueHolder(final View v)
	{
		// Find views
		rootView = (ViewGroup)v.findViewById(R.id.rootQueueAdapter);
		titleText = (AutoResizeTextView)v.findViewById(R.id.txtQueueTitle);
		palletRoot = (ViewGroup)v.findViewById(R.id.rootPalletQueueAdapter);
		deleteImage = (ImageView)v.findViewById(R.id.imgDeleteQueueAdapter);
		
		// Apply styles
		rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, QueueAdapter.rowHeight));
		// The minimum title size is the aya text size plus 10 (30 gives 40).
		titleText.setMinTextSize(AppPrefs.getAyaTextSize()+10);
	}
}
