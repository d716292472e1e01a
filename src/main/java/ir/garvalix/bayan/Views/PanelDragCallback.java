package ir.garvalix.bayan.Views;

import android.support.v4.widget.ViewDragHelper;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

/**
 * Receives callbacks when events occur related to dragging of the sliding layout. Forwards
 * meaningful events to listeners of the SlidingUpPanelLayout.
 */
final class PanelDragCallback extends ViewDragHelper.Callback {
	final SlidingUpPanelLayout panel;

	/**
	 * @param panel The SlidingUpPanelLayout whose info we forward to the listeners.
	 */
	private PanelDragCallback(SlidingUpPanelLayout panel) {
		super();
		this.panel = panel;
	}

	/**
	 * The byte argument is ignored. It only gives a non-private route to the private constructor.
	 */
	PanelDragCallback(SlidingUpPanelLayout panel, byte unused) {
		this(panel);
	}

	// Only the slideable child can be captured, and only while dragging is allowed.
	@Override
	public final boolean tryCaptureView(View child, int pointerId) {
		if (panel.isUnableToDrag)
			return false;

		return ((PanelLayoutParams) child.getLayoutParams()).slideable;
	}

	/**
	 * Sets the panel state once the drag helper is idle.
	 */
	@Override
	public final void onViewDragStateChanged(int state) {
		// The anchor is truncated to whole pixels. With anchorPoint 0.3 and slideRange 1000 this
		// gives 300, which compares as 0.3.
		final int anchorHeight = (int) (panel.anchorPoint * panel.slideRange);

		if (panel.dragHelper.getViewDragState() == ViewDragHelper.STATE_IDLE) {
			// Expanded
			if (panel.slideOffset == 0) {
				// Each branch acts only when the state changes, so repeated idle callbacks don't
				// resend events.
				if (panel.slideState != PanelState.EXPANDED) {
					panel.onPanelOpened();

					// Only the expanded branch notifies the listener.
					if (panel.panelStateListener != null) {
						panel.panelStateListener.onPanelStateChanged();
					}
					panel.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
					// The state is assigned last, so onPanelOpened and the listener still see the
					// previous state.
					panel.slideState = PanelState.EXPANDED;
				}
			}
			// Anchored
			else if (panel.slideOffset == (float) anchorHeight / panel.slideRange) {
				if (panel.slideState != PanelState.ANCHORED) {
					panel.onPanelOpened();

					panel.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
					panel.slideState = PanelState.ANCHORED;
				}
			}
			// Collapsed
			else if (panel.slideState != PanelState.COLLAPSED) {
				panel.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);
				panel.slideState = PanelState.COLLAPSED;
			}
		}
	}

	// Called as the dragged panel moves to a new top.
	@Override
	public final void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
		panel.onPanelDragged(top);
		panel.invalidate();
	}

	/**
	 * Picks the settle top on release. Positive velocity always goes to finalTop + slideRange. At
	 * zero velocity, the offset chooses the nearest stop. Negative velocity returns to finalTop.
	 */
	@Override
	public final void onViewReleased(View releasedChild, float xvel, float yvel) {
		int top;
		int finalTop;

		if (panel.isSlidingUp) {
			finalTop = panel.getSlidingTop();
		} else {
			finalTop = panel.getSlidingTop() - panel.slideRange;
		}

		if (panel.anchorPoint != 0) {
			final int anchorTop;
			final float anchorOffset;

			if (panel.isSlidingUp) {
				anchorTop = (int) (panel.anchorPoint * panel.slideRange);
				anchorOffset = (float) anchorTop / panel.slideRange;
			} else {
				// Both branches give the same anchorOffset, (int)(anchorPoint * slideRange) /
				// slideRange.
				anchorTop = panel.panelHeight - (int) (panel.anchorPoint * panel.slideRange);
				anchorOffset = (float) (panel.panelHeight - anchorTop) / panel.slideRange;
			}

			// With anchorOffset 0.3 the thresholds are 0.65 and 0.15. Offsets from 0.65 up go to
			// full range, offsets in [0.15, 0.65) go to the anchor, and lower ones go to finalTop.
			if (yvel > 0 || (yvel == 0 && panel.slideOffset >= (1 + anchorOffset) / 2)) {
				top = finalTop + panel.slideRange;
			} else if (yvel == 0 && panel.slideOffset < (1 + anchorOffset) / 2 && panel.slideOffset >= anchorOffset / 2) {
				top = (int) (finalTop + panel.slideRange * panel.anchorPoint);
			} else {
				top = finalTop;
			}
		} else {
			if (yvel > 0 || (yvel == 0 && panel.slideOffset > 0.5f)) {
				top = finalTop + panel.slideRange;
			} else {
				top = finalTop;
			}
		}

		// A zero-velocity release stays where it was dropped. Flings still settle at the computed
		// top.
		if (panel.keepPositionOnRelease) {
			if (yvel == 0) {
				top = releasedChild.getTop();
			}
		}

		// Settle the released view at the computed top, keeping the current fling velocity.
		ViewDragHelper helper = panel.dragHelper;
		int left = releasedChild.getLeft();
		// Settling is only valid inside the release callback. The helper throws anywhere else.
		helper.settleCapturedViewAt(left, top);
		panel.invalidate();
	}

	// Vertical drag range of the panel.
	@Override
	public final int getViewVerticalDragRange(View child) {
		return panel.slideRange;
	}

	// Lets the panel prepare its children for dragging.
	@Override
	public final void onViewCaptured(View capturedChild, int activePointerId) {
		panel.prepareForDrag();
	}

	// Keeps the dragged top within the panel's slide range.
	@Override
	public final int clampViewPositionVertical(View child, int top, int dy) {
		final int topBound;
		final int bottomBound;

		if (panel.isSlidingUp) {
			topBound = panel.getSlidingTop();
			bottomBound = topBound + panel.slideRange;
		} else {
			// When sliding down, the range lies above the top padding, from paddingTop -
			// slideRange to paddingTop.
			bottomBound = panel.getPaddingTop();
			topBound = bottomBound - panel.slideRange;
		}

		// Sliding up with a sliding top of 100 and a range of 500, a top of 50 clamps to 100 and a
		// top of 700 clamps to 600.
		return Math.min(Math.max(top, topBound), bottomBound);
	}
}
