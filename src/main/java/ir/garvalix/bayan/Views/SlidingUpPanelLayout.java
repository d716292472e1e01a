package ir.garvalix.bayan.Views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.view.ViewGroup;

import ir.garvalix.bayan.R;

/**
 * A layout of two children: the first fills the layout, the second is a panel that shows only
 * its top panelHeight pixels when collapsed and slides up over (or, with setOverlayed(false),
 * beside) the first one when expanded. The panel is dragged by touch or moved with expandPanel
 * and collapsePanel; PanelDragCallback sets the state and notifies the PanelStateListener once
 * the panel settles expanded.
 *
 * slideOffset runs from 0 (expanded) to 1 (collapsed).
 */
public class SlidingUpPanelLayout extends ViewGroup {

	private static final int DEFAULT_PANEL_HEIGHT = 68; // dp
	private static final int DEFAULT_SHADOW_HEIGHT = 4; // dp
	private static final int DEFAULT_FADE_COLOR = 0x99000000;
	private static final int DEFAULT_MIN_FLING_VELOCITY = 400; // dp per second
	private static final int[] DEFAULT_ATTRS = new int[] { android.R.attr.gravity };

	/**
	 * Height of the part of the panel that stays visible when collapsed.
	 */
	int panelHeight = -1;
	private int shadowHeight = -1;
	private Drawable shadowDrawable;

	private int coveredFadeColor = DEFAULT_FADE_COLOR;
	private final Paint coveredFadePaint = new Paint();

	/**
	 * True when the panel lies at the bottom and slides up (gravity bottom, the default).
	 */
	boolean isSlidingUp = true;
	private boolean canSlide;
	private boolean overlayContent;

	private View dragView;
	private int dragViewResId = -1;
	View slideableView;

	PanelState slideState = PanelState.COLLAPSED;
	float slideOffset = 1.0f;
	int slideRange;
	float anchorPoint = 0.0f;

	/**
	 * Set while a touch sequence must not start a drag.
	 */
	boolean isUnableToDrag;
	/**
	 * When set, a release without velocity leaves the panel where it was dropped.
	 */
	boolean keepPositionOnRelease;
	private boolean isUsingDragViewTouchEvents;

	private float initialMotionX;
	private float initialMotionY;

	PanelStateListener panelStateListener;
	final ViewDragHelper dragHelper;

	private boolean firstLayout = true;
	private final Rect tmpRect = new Rect();

	public SlidingUpPanelLayout(Context context) {
		this(context, null);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		if (attrs != null) {
			TypedArray defAttrs = context.obtainStyledAttributes(attrs, DEFAULT_ATTRS);
			int gravity = defAttrs.getInt(0, Gravity.BOTTOM);
			isSlidingUp = gravity != Gravity.TOP;
			defAttrs.recycle();

			TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingUpPanelLayout);
			panelHeight = a.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_panelHeight, -1);
			shadowHeight = a.getDimensionPixelSize(R.styleable.SlidingUpPanelLayout_shadowHeight, -1);
			dragViewResId = a.getResourceId(R.styleable.SlidingUpPanelLayout_dragView, -1);
			a.recycle();
		}

		final float density = context.getResources().getDisplayMetrics().density;
		if (panelHeight == -1) {
			panelHeight = (int) (DEFAULT_PANEL_HEIGHT * density + 0.5f);
		}
		if (shadowHeight == -1) {
			shadowHeight = (int) (DEFAULT_SHADOW_HEIGHT * density + 0.5f);
		}
		// The shadow darkens towards the panel edge it is drawn against.
		shadowDrawable = new GradientDrawable(isSlidingUp ? GradientDrawable.Orientation.BOTTOM_TOP
				: GradientDrawable.Orientation.TOP_BOTTOM, new int[] { 0x44000000, 0x00000000 });

		setWillNotDraw(false);

		dragHelper = ViewDragHelper.create(this, 0.5f, new PanelDragCallback(this, (byte) 0));
		dragHelper.setMinVelocity(DEFAULT_MIN_FLING_VELOCITY * density);

		canSlide = true;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		if (dragViewResId != -1) {
			dragView = findViewById(dragViewResId);
		}
	}

	/**
	 * Sets the color drawn over the main content while the panel is open. The alpha is scaled by
	 * how far the panel is open.
	 */
	public void setCoveredFadeColor(int color) {
		coveredFadeColor = color;
		invalidate();
	}

	/**
	 * With true, the main content takes the whole height and the collapsed panel lies over its
	 * bottom; with false, the main content ends where the collapsed panel begins.
	 */
	public void setOverlayed(boolean overlayed) {
		overlayContent = overlayed;
		requestLayout();
	}

	/**
	 * With true, touches on the drag view go to its children first (taps on its buttons work) and
	 * only vertical drags move the panel; with false, every tap on the drag view toggles the panel.
	 */
	public void setEnableDragViewTouchEvents(boolean enabled) {
		isUsingDragViewTouchEvents = enabled;
	}

	/**
	 * The listener is told when the panel settles expanded.
	 */
	public void setPanelSlideListener(PanelStateListener listener) {
		panelStateListener = listener;
	}

	public void setDragView(View view) {
		dragView = view;
	}

	public boolean isPanelExpanded() {
		return slideState == PanelState.EXPANDED;
	}

	public boolean isPanelAnchored() {
		return slideState == PanelState.ANCHORED;
	}

	/**
	 * Opens the panel fully.
	 */
	public boolean expandPanel() {
		return expandPanel(0.0f);
	}

	/**
	 * Slides the panel to the given offset: 0 is fully open, 1 is collapsed. Before the first
	 * layout the panel is simply laid out open.
	 */
	public boolean expandPanel(float offset) {
		if (slideableView == null || firstLayout) {
			slideState = PanelState.EXPANDED;
			return true;
		}
		return smoothSlideTo(offset);
	}

	/**
	 * Slides the panel down to its collapsed height.
	 */
	public boolean collapsePanel() {
		if (slideableView == null || firstLayout) {
			slideState = PanelState.COLLAPSED;
			return true;
		}
		return smoothSlideTo(1.0f);
	}

	/**
	 * Top of the panel when it is fully open.
	 */
	int getSlidingTop() {
		if (slideableView != null) {
			return isSlidingUp ? getMeasuredHeight() - getPaddingBottom() - slideableView.getMeasuredHeight()
					: getPaddingTop();
		}
		return getMeasuredHeight() - getPaddingBottom();
	}

	/**
	 * Called by the drag callback as the panel moves: keeps slideOffset in step with its top.
	 */
	void onPanelDragged(int newTop) {
		final int topBound = getSlidingTop();
		if (slideRange <= 0) {
			slideOffset = 0.0f;
			return;
		}
		slideOffset = isSlidingUp ? (float) (newTop - topBound) / slideRange
				: (float) (topBound - newTop) / slideRange;
	}

	/**
	 * Called when the panel settles open: hides the main content if the opaque panel covers it
	 * completely, so it is not drawn for nothing.
	 */
	void onPanelOpened() {
		if (getChildCount() == 0) {
			return;
		}
		final int leftBound = getPaddingLeft();
		final int rightBound = getWidth() - getPaddingRight();
		final int topBound = getPaddingTop();
		final int bottomBound = getHeight() - getPaddingBottom();
		final int left;
		final int right;
		final int top;
		final int bottom;
		if (slideableView != null && hasOpaqueBackground(slideableView)) {
			left = slideableView.getLeft();
			right = slideableView.getRight();
			top = slideableView.getTop();
			bottom = slideableView.getBottom();
		} else {
			left = right = top = bottom = 0;
		}
		View child = getChildAt(0);
		final int clampedChildLeft = Math.max(leftBound, child.getLeft());
		final int clampedChildTop = Math.max(topBound, child.getTop());
		final int clampedChildRight = Math.min(rightBound, child.getRight());
		final int clampedChildBottom = Math.min(bottomBound, child.getBottom());
		final int visibility;
		if (clampedChildLeft >= left && clampedChildTop >= top && clampedChildRight <= right
				&& clampedChildBottom <= bottom) {
			visibility = INVISIBLE;
		} else {
			visibility = VISIBLE;
		}
		child.setVisibility(visibility);
	}

	/**
	 * Called when a drag starts: shows the children onPanelOpened hid.
	 */
	void prepareForDrag() {
		for (int i = 0, childCount = getChildCount(); i < childCount; i++) {
			final View child = getChildAt(i);
			if (child.getVisibility() == INVISIBLE) {
				child.setVisibility(VISIBLE);
			}
		}
	}

	private static boolean hasOpaqueBackground(View v) {
		final Drawable bg = v.getBackground();
		return bg != null && bg.getOpacity() == PixelFormat.OPAQUE;
	}

	boolean smoothSlideTo(float offset) {
		if (!canSlide || slideableView == null) {
			return false;
		}
		final int topBound = getSlidingTop();
		final int y = isSlidingUp ? (int) (topBound + offset * slideRange) : (int) (topBound - offset * slideRange);
		if (dragHelper.smoothSlideViewTo(slideableView, slideableView.getLeft(), y)) {
			prepareForDrag();
			ViewCompat.postInvalidateOnAnimation(this);
			return true;
		}
		return false;
	}

	@Override
	public void computeScroll() {
		if (dragHelper.continueSettling(true)) {
			if (!canSlide) {
				dragHelper.abort();
				return;
			}
			ViewCompat.postInvalidateOnAnimation(this);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		firstLayout = true;
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		firstLayout = true;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
		final int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		final int layoutHeight = heightSize - getPaddingTop() - getPaddingBottom();
		int collapsedHeight = panelHeight;
		final int childCount = getChildCount();
		// Without a visible panel nothing takes room at the bottom.
		if (childCount < 2 || getChildAt(1).getVisibility() == GONE) {
			collapsedHeight = 0;
		}

		slideableView = null;
		canSlide = false;

		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);
			final PanelLayoutParams lp = (PanelLayoutParams) child.getLayoutParams();

			if (child.getVisibility() == GONE) {
				lp.dimmed = false;
				continue;
			}

			int height = layoutHeight;
			// The second child is the panel.
			if (i == 1) {
				lp.slideable = true;
				lp.dimmed = true;
				slideableView = child;
				canSlide = true;
			} else {
				lp.slideable = false;
				if (!overlayContent) {
					height -= collapsedHeight;
				}
			}

			final int childWidthSpec;
			if (lp.width == LayoutParams.WRAP_CONTENT) {
				childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
			} else if (lp.width == LayoutParams.MATCH_PARENT) {
				childWidthSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.EXACTLY);
			} else {
				childWidthSpec = MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY);
			}

			final int childHeightSpec;
			if (lp.height == LayoutParams.WRAP_CONTENT) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.AT_MOST);
			} else if (lp.height == LayoutParams.MATCH_PARENT) {
				childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
			} else {
				childHeightSpec = MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY);
			}

			child.measure(childWidthSpec, childHeightSpec);
		}

		setMeasuredDimension(widthSize, heightSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		final int paddingLeft = getPaddingLeft();
		final int paddingTop = getPaddingTop();
		final int slidingTop = getSlidingTop();
		final int childCount = getChildCount();

		// Until the first layout, expandPanel and collapsePanel only set the state; it is applied
		// here.
		if (firstLayout) {
			switch (slideState) {
			case EXPANDED:
				slideOffset = canSlide ? 0.0f : 1.0f;
				break;
			case ANCHORED:
				slideOffset = canSlide ? anchorPoint : 1.0f;
				break;
			default:
				slideOffset = 1.0f;
				break;
			}
		}

		for (int i = 0; i < childCount; i++) {
			final View child = getChildAt(i);

			if (child.getVisibility() == GONE) {
				continue;
			}

			final PanelLayoutParams lp = (PanelLayoutParams) child.getLayoutParams();
			final int childHeight = child.getMeasuredHeight();

			if (lp.slideable) {
				slideRange = childHeight - panelHeight;
			}

			int childTop;
			if (isSlidingUp) {
				childTop = lp.slideable ? slidingTop + (int) (slideRange * slideOffset) : paddingTop;
			} else {
				childTop = lp.slideable ? slidingTop - (int) (slideRange * slideOffset) : paddingTop;
				if (!lp.slideable && !overlayContent) {
					childTop += panelHeight;
				}
			}
			final int childBottom = childTop + childHeight;
			final int childLeft = paddingLeft;
			final int childRight = childLeft + child.getMeasuredWidth();
			child.layout(childLeft, childTop, childRight, childBottom);
		}

		if (firstLayout) {
			onPanelOpened();
		}
		firstLayout = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		final int action = ev.getActionMasked();

		if (!canSlide || (isUnableToDrag && action != MotionEvent.ACTION_DOWN)) {
			dragHelper.cancel();
			return super.onInterceptTouchEvent(ev);
		}

		if (action == MotionEvent.ACTION_CANCEL || action == MotionEvent.ACTION_UP) {
			dragHelper.cancel();
			return false;
		}

		final float x = ev.getX();
		final float y = ev.getY();
		boolean interceptTap = false;

		switch (action) {
		case MotionEvent.ACTION_DOWN:
			isUnableToDrag = false;
			initialMotionX = x;
			initialMotionY = y;
			if (isDragViewUnder((int) x, (int) y) && !isUsingDragViewTouchEvents) {
				interceptTap = true;
			}
			break;

		case MotionEvent.ACTION_MOVE:
			final float adx = Math.abs(x - initialMotionX);
			final float ady = Math.abs(y - initialMotionY);
			final int dragSlop = dragHelper.getTouchSlop();

			// Horizontal moves on the drag view stay with its children.
			if (isUsingDragViewTouchEvents && adx > dragSlop && ady < dragSlop) {
				return super.onInterceptTouchEvent(ev);
			}
			// A drag that started outside the drag view, or runs mostly sideways, never moves
			// the panel.
			if ((ady > dragSlop && adx > ady) || !isDragViewUnder((int) initialMotionX, (int) initialMotionY)) {
				dragHelper.cancel();
				isUnableToDrag = true;
				return false;
			}
			break;
		}

		final boolean interceptForDrag = dragHelper.shouldInterceptTouchEvent(ev);
		return interceptForDrag || interceptTap;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (!canSlide) {
			return super.onTouchEvent(ev);
		}

		dragHelper.processTouchEvent(ev);

		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			initialMotionX = ev.getX();
			initialMotionY = ev.getY();
			break;

		case MotionEvent.ACTION_UP:
			final float x = ev.getX();
			final float y = ev.getY();
			final float dx = x - initialMotionX;
			final float dy = y - initialMotionY;
			final int slop = dragHelper.getTouchSlop();
			View view = dragView != null ? dragView : slideableView;
			// A tap on the drag view opens a closed panel and closes an open one.
			if (dx * dx + dy * dy < slop * slop && isDragViewUnder((int) x, (int) y)) {
				view.playSoundEffect(SoundEffectConstants.CLICK);
				if (!isPanelExpanded() && !isPanelAnchored()) {
					expandPanel(anchorPoint);
				} else {
					collapsePanel();
				}
			}
			break;
		}
		return true;
	}

	private boolean isDragViewUnder(int x, int y) {
		View view = dragView != null ? dragView : slideableView;
		if (view == null) {
			return false;
		}
		int[] viewLocation = new int[2];
		view.getLocationOnScreen(viewLocation);
		int[] parentLocation = new int[2];
		this.getLocationOnScreen(parentLocation);
		int screenX = parentLocation[0] + x;
		int screenY = parentLocation[1] + y;
		return screenX >= viewLocation[0] && screenX < viewLocation[0] + view.getWidth()
				&& screenY >= viewLocation[1] && screenY < viewLocation[1] + view.getHeight();
	}

	@Override
	public void draw(Canvas c) {
		super.draw(c);

		if (slideableView == null || shadowDrawable == null) {
			return;
		}
		final int right = slideableView.getRight();
		final int top;
		final int bottom;
		if (isSlidingUp) {
			top = slideableView.getTop() - shadowHeight;
			bottom = slideableView.getTop();
		} else {
			top = slideableView.getBottom();
			bottom = slideableView.getBottom() + shadowHeight;
		}
		final int left = slideableView.getLeft();
		shadowDrawable.setBounds(left, top, right, bottom);
		shadowDrawable.draw(c);
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		final PanelLayoutParams lp = (PanelLayoutParams) child.getLayoutParams();
		final int save = canvas.save();

		boolean drawScrim = false;

		if (canSlide && !lp.slideable && slideableView != null) {
			canvas.getClipBounds(tmpRect);
			// The main content is not drawn under the panel.
			if (!overlayContent) {
				if (isSlidingUp) {
					tmpRect.bottom = Math.min(tmpRect.bottom, slideableView.getTop());
				} else {
					tmpRect.top = Math.max(tmpRect.top, slideableView.getBottom());
				}
				canvas.clipRect(tmpRect);
			}
			if (slideOffset < 1) {
				drawScrim = true;
			}
		}

		final boolean result = super.drawChild(canvas, child, drawingTime);
		canvas.restoreToCount(save);

		if (drawScrim) {
			final int baseAlpha = (coveredFadeColor & 0xff000000) >>> 24;
			final int alpha = (int) (baseAlpha * (1 - slideOffset));
			final int color = alpha << 24 | (coveredFadeColor & 0xffffff);
			coveredFadePaint.setColor(color);
			canvas.drawRect(tmpRect, coveredFadePaint);
		}

		return result;
	}

	@Override
	protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
		return new PanelLayoutParams();
	}

	@Override
	protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof MarginLayoutParams ? new PanelLayoutParams((MarginLayoutParams) p)
				: new PanelLayoutParams(p);
	}

	@Override
	protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
		return p instanceof PanelLayoutParams && super.checkLayoutParams(p);
	}

	@Override
	public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
		return new PanelLayoutParams(getContext(), attrs);
	}
}
