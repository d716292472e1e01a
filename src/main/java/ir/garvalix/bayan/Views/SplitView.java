package ir.garvalix.bayan.Views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout of three children in this order: the primary content, a handle, the secondary
 * content. The primary content has a fixed size along the orientation (its height when vertical,
 * its width when horizontal); the secondary content takes the rest. Dragging the handle moves the
 * split.
 */
public class SplitView extends LinearLayout implements View.OnTouchListener {

	private View primaryContent;
	private View handle;
	private View secondaryContent;

	private boolean dragging;
	private float pointerOffset;

	public SplitView(Context context) {
		super(context);
	}

	public SplitView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		primaryContent = getChildAt(0);
		handle = getChildAt(1);
		secondaryContent = getChildAt(2);
		handle.setOnTouchListener(this);
		// The secondary content fills what the primary content leaves.
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) secondaryContent.getLayoutParams();
		params.weight = 1;
		secondaryContent.setLayoutParams(params);
	}

	// In a right-to-left horizontal layout the primary content is on the right, so moving the
	// handle to the left makes it bigger.
	private boolean isReversed() {
		return getOrientation() == HORIZONTAL && getLayoutDirection() == LAYOUT_DIRECTION_RTL;
	}

	private float pointerPosition(MotionEvent me) {
		if (getOrientation() == VERTICAL) {
			return me.getRawY();
		}
		return isReversed() ? -me.getRawX() : me.getRawX();
	}

	@Override
	public boolean onTouch(View view, MotionEvent me) {
		if (view != handle) {
			return false;
		}
		switch (me.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			dragging = true;
			pointerOffset = pointerPosition(me) - getPrimaryContentSize();
			// The pager and scroll views must not take the drag away.
			getParent().requestDisallowInterceptTouchEvent(true);
			break;
		case MotionEvent.ACTION_MOVE:
			if (dragging) {
				setPrimaryContentSize((int) (pointerPosition(me) - pointerOffset));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			getParent().requestDisallowInterceptTouchEvent(false);
			break;
		}
		return true;
	}

	/**
	 * The size last given to the primary content, or its measured size while it is still sized by
	 * the layout (weight or match/wrap).
	 */
	public int getPrimaryContentSize() {
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) primaryContent.getLayoutParams();
		final boolean fixed = params.weight == 0;
		if (getOrientation() == VERTICAL) {
			return fixed && params.height >= 0 ? params.height : primaryContent.getMeasuredHeight();
		}
		return fixed && params.width >= 0 ? params.width : primaryContent.getMeasuredWidth();
	}

	/**
	 * Sets the primary content's size, kept between 0 and the room beside the handle (a hidden
	 * handle takes none). Returns false before this view has been measured and the size is kept
	 * only as asked.
	 */
	public boolean setPrimaryContentSize(int newSize) {
		final boolean vertical = getOrientation() == VERTICAL;
		final int total = vertical ? getMeasuredHeight() : getMeasuredWidth();
		int handleSize = 0;
		if (handle.getVisibility() != GONE) {
			handleSize = vertical ? handle.getMeasuredHeight() : handle.getMeasuredWidth();
		}
		newSize = Math.max(0, newSize);
		boolean measured = total > 0;
		if (measured) {
			newSize = Math.min(newSize, Math.max(0, total - handleSize));
		}
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) primaryContent.getLayoutParams();
		if (vertical) {
			params.height = newSize;
		} else {
			params.width = newSize;
		}
		params.weight = 0;
		primaryContent.setLayoutParams(params);
		return measured;
	}

	/**
	 * Moves the split so that the primary content is position pixels long; used step by step by
	 * the reader's show/hide animations.
	 */
	public void setSplitPosition(int position) {
		setPrimaryContentSize(position);
	}

	/**
	 * Called when the page height changes while the secondary content is hidden: a vertical split
	 * gives the primary content the whole new height.
	 */
	public void updateHeight(int height) {
		if (getOrientation() == VERTICAL) {
			LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) primaryContent.getLayoutParams();
			params.height = height;
			params.weight = 0;
			primaryContent.setLayoutParams(params);
		}
	}
}
