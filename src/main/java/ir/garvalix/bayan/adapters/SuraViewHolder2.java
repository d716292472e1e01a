/*
 * Looks up the views of one news row and sizes it from the owning adapter: container height from
 * rowHeight, and both texts from textSize.
 */
package ir.garvalix.bayan.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class SuraViewHolder2 {
	final SuraAdapter2 owner;

	ViewGroup container;
	AutoResizeTextView nameView;
	ImageView iconView;
	AutoResizeTextView detailView;

	public SuraViewHolder2(final SuraAdapter2 owner, final View container) {
		this.owner = owner;

		this.container = (ViewGroup)container.findViewById(R.id.news_item_container);
		nameView = (AutoResizeTextView)container.findViewById(R.id.news_item_name);
		detailView = (AutoResizeTextView)container.findViewById(R.id.news_item_detail);
		iconView = (ImageView)container.findViewById(R.id.news_item_icon);

		nameView.setMinTextSize(owner.textSize);
		nameView.setTextSize(owner.textSize);
		// The detail text starts at textSize but may shrink to 70% of it, e.g. 20 gives 14, while
		// the name never goes below textSize.
		detailView.setMinTextSize(owner.textSize * 0.7f);
		detailView.setTextSize(owner.textSize);
		this.container.setLayoutParams(new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, owner.rowHeight));
	}
}
