package ir.garvalix.bayan.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AutoResizeTextView;

/**
 * View holder for NewsAdapter
 */
final class NewsHolder
{
	// Reference to parent adapter
	final NewsAdapter adapter;
	
	// Holder views
	AutoResizeTextView titleText, descText;
	ImageView image;
	ViewGroup rootView;
	
	/**
	 * Constructor for holder. Initializes views.
	 * @param adapter parent adapter
	 * @param v view for this adapter
	 */
	public NewsHolder(final NewsAdapter adapter, final View v)
	{
		this.adapter = adapter;
		
		// Find views
		rootView = (ViewGroup)v.findViewById(R.id.rootNewsAdapter);
		titleText = (AutoResizeTextView)v.findViewById(R.id.txtTitleAdapterNews);
		descText = (AutoResizeTextView)v.findViewById(R.id.txtDescAdapterNews);
		image = (ImageView)v.findViewById(R.id.imgAdapterNews);
		
		// Apply styles
		titleText.setMinTextSize(adapter.textSize);
		// The title keeps textSize as its minimum. The description may shrink to 70% of it (30
		// gives 21).
		titleText.setTextSize(adapter.textSize);
		descText.setMinTextSize(adapter.textSize*0.7f);
		descText.setTextSize(adapter.textSize);
		
		// Each row gets a fixed height taken from the adapter's height.
		rootView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adapter.height));
	}
}
