/*
 * Layout parameters for the children of the sliding panel layout, adding margins and two
 * package-visible flags; the drag callback reads slideable to decide which child may be captured.
 */
package ir.garvalix.bayan.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class PanelLayoutParams extends ViewGroup.MarginLayoutParams {
	private static final int[] LAYOUT_ATTRS = new int[] { android.R.attr.layout_weight };

	/**
	 * True if this pane is the slideable pane in the layout.
	 */
	boolean slideable;

	boolean dimmed;

	public PanelLayoutParams() {
		super(FILL_PARENT, FILL_PARENT);
	}

	public PanelLayoutParams(Context c, AttributeSet attrs) {
		super(c, attrs);

		// Styled attributes are obtained and recycled at once; no value from them is kept.
		final TypedArray a = c.obtainStyledAttributes(attrs, LAYOUT_ATTRS);
		a.recycle();
	}
	
	public PanelLayoutParams(ViewGroup.LayoutParams source) {
        super(source);
    }
	
    public PanelLayoutParams(ViewGroup.MarginLayoutParams source) {
        super(source);
    }
}
