// Stand-in for SwipeBackLayout (me.imid.swipebacklayout.lib, ikew0ng/SwipeBackLayout), which no registry serves:
// the members TourActivity uses, built on the support library's ViewDragHelper.
package me.imid.swipebacklayout.lib;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the activity's content and lets it be dragged off from a tracked edge (a touch that starts
 * within the edge size); past the threshold, or flung, the content slides out and the activity
 * finishes.
 */
public class SwipeBackLayout extends FrameLayout {
    public static final int EDGE_LEFT = ViewDragHelper.EDGE_LEFT;
    public static final int EDGE_RIGHT = ViewDragHelper.EDGE_RIGHT;
    public static final int EDGE_BOTTOM = ViewDragHelper.EDGE_BOTTOM;
    public static final int EDGE_ALL = EDGE_LEFT | EDGE_RIGHT | EDGE_BOTTOM;

    /**
     * Fixed at 0.3 in this stub, which is the library's default share; the library also lets
     * setScrollThresHold change it per layout.
     */
    private static final float SCROLL_THRESHOLD = 0.3f;
    private static final int OVERSCROLL_DISTANCE = 10;

    public interface SwipeListener {
        void onScrollStateChange(int state, float scrollPercent);

        void onEdgeTouch(int edgeFlag);

        void onScrollOverThreshold();
    }

    private final ViewDragHelper dragHelper;
    private final List<SwipeListener> listeners = new ArrayList<>();
    private Activity activity;
    private View contentView;
    private int edgeFlag = EDGE_LEFT;
    private int trackingEdge;
    private int edgeSize;
    private boolean enabled = true;
    private boolean overThreshold;
    private float downX, downY;
    private float scrollPercent;
    private int contentLeft, contentTop;

    /**
     * This stub has only the code constructor; the library also has constructors taking an
     * AttributeSet, which read the edge size, the tracked edges and the shadow drawables from XML
     * attributes.
     */
    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
        edgeSize = (int) (20 * context.getResources().getDisplayMetrics().density + 0.5f);
        dragHelper.setMinVelocity(400 * context.getResources().getDisplayMetrics().density);
    }

    public void setEdgeTrackingEnabled(int edgeFlags) {
        edgeFlag = edgeFlags;
        dragHelper.setEdgeTrackingEnabled(edgeFlags);
    }

    public void setEnableGesture(boolean enable) {
        enabled = enable;
    }

    public void setEdgeSize(int size) {
        edgeSize = size;
    }

    public void addSwipeListener(SwipeListener listener) {
        listeners.add(listener);
    }

    /** Puts the window's content inside this layout, with the theme's window background. */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        TypedArray a = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
        int background = a.getResourceId(0, 0);
        a.recycle();
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View decorChild = decor.getChildAt(0);
        if (background != 0) decorChild.setBackgroundResource(background);
        decor.removeView(decorChild);
        addView(decorChild);
        contentView = decorChild;
        decor.addView(this);
    }

    /** Slides the content out past the tracked edge; the activity finishes when it is gone. */
    public void scrollToFinishActivity() {
        if (contentView == null) return;
        int width = contentView.getWidth();
        int height = contentView.getHeight();
        int left = 0, top = 0;
        if ((edgeFlag & EDGE_LEFT) != 0) {
            // Here the content slides its own width plus 10 px; the library also adds the width of
            // its edge shadow drawable to that distance.
            left = width + OVERSCROLL_DISTANCE;
            trackingEdge = EDGE_LEFT;
        } else if ((edgeFlag & EDGE_RIGHT) != 0) {
            left = -width - OVERSCROLL_DISTANCE;
            trackingEdge = EDGE_RIGHT;
        } else if ((edgeFlag & EDGE_BOTTOM) != 0) {
            top = -height - OVERSCROLL_DISTANCE;
            trackingEdge = EDGE_BOTTOM;
        }
        dragHelper.smoothSlideViewTo(contentView, left, top);
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (!enabled) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            trackingEdge = touchedEdge();
        }
        try {
            return dragHelper.shouldInterceptTouchEvent(event);
        } catch (ArrayIndexOutOfBoundsException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            trackingEdge = touchedEdge();
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (contentView != null) {
            contentView.layout(contentLeft, contentTop, contentLeft + contentView.getMeasuredWidth(),
                    contentTop + contentView.getMeasuredHeight());
        } else {
            super.onLayout(changed, left, top, right, bottom);
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    /** The edge the touch started on, if it is tracked and within the edge size; else 0. */
    private int touchedEdge() {
        if ((edgeFlag & EDGE_LEFT) != 0 && downX <= edgeSize) return EDGE_LEFT;
        if ((edgeFlag & EDGE_RIGHT) != 0 && downX >= getWidth() - edgeSize) return EDGE_RIGHT;
        if ((edgeFlag & EDGE_BOTTOM) != 0 && downY >= getHeight() - edgeSize) return EDGE_BOTTOM;
        return 0;
    }

    private class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View view, int pointerId) {
            if (!enabled || view != contentView) return false;
            int edge = touchedEdge();
            if (edge == 0) return false;
            trackingEdge = edge;
            overThreshold = false;
            for (SwipeListener l : listeners) l.onEdgeTouch(edge);
            return true;
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return edgeFlag & (EDGE_LEFT | EDGE_RIGHT);
        }

        @Override
        public int getViewVerticalDragRange(View child) {
            return edgeFlag & EDGE_BOTTOM;
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            if (trackingEdge == EDGE_LEFT) return Math.min(child.getWidth(), Math.max(left, 0));
            if (trackingEdge == EDGE_RIGHT) return Math.min(0, Math.max(left, -child.getWidth()));
            return 0;
        }

        @Override
        public int clampViewPositionVertical(View child, int top, int dy) {
            if (trackingEdge == EDGE_BOTTOM) return Math.min(0, Math.max(top, -child.getHeight()));
            return 0;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (trackingEdge == EDGE_BOTTOM) {
                scrollPercent = Math.abs((float) top / (contentView.getHeight() + OVERSCROLL_DISTANCE));
            } else {
                scrollPercent = Math.abs((float) left / (contentView.getWidth() + OVERSCROLL_DISTANCE));
            }
            contentLeft = left;
            contentTop = top;
            // Only the moved content is redrawn: this stub paints no edge shadow and no dimming
            // scrim over the uncovered area, while the library's drawChild draws both as the
            // content moves.
            invalidate();
            if (scrollPercent >= SCROLL_THRESHOLD && !overThreshold) {
                overThreshold = true;
                for (SwipeListener l : listeners) l.onScrollOverThreshold();
            }
            if (scrollPercent >= 1 && activity != null && !activity.isFinishing()) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            int width = releasedChild.getWidth();
            int height = releasedChild.getHeight();
            int left = 0, top = 0;
            if (trackingEdge == EDGE_LEFT) {
                left = xvel > 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD) ? width + OVERSCROLL_DISTANCE : 0;
            } else if (trackingEdge == EDGE_RIGHT) {
                left = xvel < 0 || (xvel == 0 && scrollPercent > SCROLL_THRESHOLD) ? -(width + OVERSCROLL_DISTANCE) : 0;
            } else if (trackingEdge == EDGE_BOTTOM) {
                top = yvel < 0 || (yvel == 0 && scrollPercent > SCROLL_THRESHOLD) ? -(height + OVERSCROLL_DISTANCE) : 0;
            }
            dragHelper.settleCapturedViewAt(left, top);
            invalidate();
        }

        @Override
        public void onViewDragStateChanged(int state) {
            for (SwipeListener l : listeners) l.onScrollStateChange(state, scrollPercent);
        }
    }
}
