/*
 * Finds the views of one QariAdapter row and applies shared sizing from QariAdapter.rowHeight and
 * stored menu-button preferences. It also prepares a zero-saturation color filter that code
 * holding the holder can apply to draw the image in grayscale; the constructor itself does not
 * apply it.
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

/**
 * View holder for QariAdapter
 */
final class QariHolder
{
	// Holder views
	AutoResizeTextView nameText, buttonText, playButtonText, typeText;
	ImageView image;
	ViewGroup rootView, rootButton, rootPlayButton;
	
	// Filter for rendering image in grayscale
	ColorMatrix m;
	ColorMatrixColorFilter grayFilter;
	
	/**
	 * Constructor for holder. Initializes views.
	 * @param v view for this adapter
	 */
	public QariHolder(final View v)
	{
		// Find views
		rootView = (ViewGroup)v.findViewById(R.id.rootQariesAdapter);
		image = (ImageView)v.findViewById(R.id.imgAdapterQariDialog);
		nameText = (AutoResizeTextView)v.findViewById(R.id.txtNameAdapterQari);
		rootButton = (ViewGroup)v.findViewById(R.id.rootBtnAdapterQari);
		buttonText = (AutoResizeTextView)v.findViewById(R.id.txtBtnAdapterQari);
		rootPlayButton = (ViewGroup)v.findViewById(R.id.rootBtnPlayAdapterQari);
		playButtonText = (AutoResizeTextView)v.findViewById(R.id.txtBtnPlayAdapterQari);
		typeText = (AutoResizeTextView)v.findViewById(R.id.txtTypeAdapterQari);
		
		// Apply styles
		rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, QariAdapter.rowHeight));
		
		m = new ColorMatrix();
		// Saturation 0 collapses each color to its gray value.
		m.setSaturation(0);
		
		grayFilter = new ColorMatrixColorFilter(m);
		
		// Falls back to 100 when the preference is missing; only the name and play-button texts
		// take this size.
		final float textSize = G.prefs.getFloat("menuButtonFontSize", 100);
		nameText.setTextSize(textSize);
		playButtonText.setTextSize(textSize);
		
		// Adjust padding
		final int padding = (int)(G.prefs.getInt("menuButtonWidthPadd", 0)*0.3), vertical = G.prefs.getInt("menuButtonHeightPadd", 0);
		// Horizontal padding is 30% of the stored width padding on both sides (e.g. 40 gives 12),
		// and the stored height padding goes only to the bottom.
		rootButton.setPadding(padding, 0, padding, vertical);
		rootPlayButton.setPadding(padding, 0, padding, vertical);
	}
}
