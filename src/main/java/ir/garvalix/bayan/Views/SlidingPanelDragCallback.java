/*
 * Decides whether the panel's child may be dragged, clamps each proposed top to the slide range,
 * and picks where the child settles on release. It keeps the layout's slideState in step with
 * where the child comes to rest. a(View) allows a drag only for an unlocked, slideable child, and
 * b(int) clamps every move. a(View, float) chooses the settle target from the release value f and
 * the current slideOffset. a() records EXPANDED, ANCHORED or COLLAPSED once dragHelper.a is 0.
 * Every callback reads or changes state on the one shared SlidingUpPanelLayout.
 */
package ir.garvalix.bayan.Views;

import android.support.v4.view.be;
import android.support.v4.widget.an;
import android.support.v4.widget.ao;
import android.view.View;

final class SlidingPanelDragCallback extends ao {
    /**
     * Shared layout; every callback reads or updates its fields through this reference.
     */
    final SlidingUpPanelLayout panel;

    private SlidingPanelDragCallback(SlidingUpPanelLayout layout) {
        super();
        panel = layout;
    }

    SlidingPanelDragCallback(SlidingUpPanelLayout layout, byte b){
        this(layout);
    }

    @Override
    public final void a() {
        // Pixel offset of the anchor: anchorPoint 0.5 with slideRange 800 gives 400, so the
        // anchored test below compares slideOffset with 400 / 800 = 0.5.
        int c = (int) (panel.anchorPoint * panel.slideRange);
        if (panel.dragHelper.a == 0) {
            if (panel.slideOffset == 0.0F) {
                // Each branch acts only when the state actually changes, so repeated calls at the
                // same offset send no second listener call or accessibility event. Here
                // slideOffset 0 is treated as expanded.
                if (panel.slideState != PanelState.EXPANDED) {
                    panel.onPanelOpened();
                    SlidingUpPanelLayout panel = this.panel;
                    View view = this.panel.slideableView;
                    if (panel.panelSlideListener != null) {
                        panel.panelSlideListener.onPanelExpanded();
                    }
                    panel.sendAccessibilityEvent(32);
                    panel.slideState = PanelState.EXPANDED;
                }
            } else if (panel.slideOffset == (float) c / panel.slideRange) {
                // The anchored branch calls onPanelOpened and sends the accessibility event, but
                // calls no panelSlideListener method.
                if (panel.slideState != PanelState.ANCHORED) {
                    panel.onPanelOpened();
                    SlidingUpPanelLayout panel = this.panel;
                    View view = this.panel.slideableView;
                    panel.sendAccessibilityEvent(32);
                    panel.slideState = PanelState.ANCHORED;
                }
            } else if (panel.slideState != PanelState.COLLAPSED) {
                // Any other resting offset counts as collapsed, and onPanelOpened is not called.
                SlidingUpPanelLayout panel = this.panel;
                View view = this.panel.slideableView;
                panel.sendAccessibilityEvent(32);
                panel.slideState = PanelState.COLLAPSED;
            }
        }
    }

    @Override
    public final void a(int state) {
        // Forwards the value to the layout, then requests a redraw.
        panel.onPanelDragged(state);
        panel.invalidate();
    }

    @Override
    public final void a(View view, float f) {
        int c;
        // The base target c comes from getSlidingTop() when sliding up, or that value minus
        // slideRange otherwise; the checks below may add all or part of slideRange to it.
        if (panel.isSlidingUp) {
            c = panel.getSlidingTop();
        } else {
            c = panel.getSlidingTop() - panel.slideRange;
        }

        if (panel.anchorPoint != 0.0F) {
            float f2;
            if (panel.isSlidingUp) {
                f2 = (float) (int) (panel.anchorPoint * panel.slideRange) / panel.slideRange;
            } else {
                int f3 = panel.panelHeight - (int) (panel.anchorPoint * panel.slideRange);
                f2 = (float) (panel.panelHeight - f3) / panel.slideRange;
            }

            // With an anchor, a release is sorted three ways. Take anchorPoint 0.3 and slideRange
            // 1000, so f2 is 0.3. If f is above 0, or f is 0 and slideOffset is at least 0.65, the
            // full range is added. If f is 0 and slideOffset is from 0.15 up to 0.65, 300 is
            // added. A negative f, or an offset below 0.15, leaves c at the base.
            if ((f > 0.0F) || (f == 0.0F && panel.slideOffset >= (1 + f2)/2) ) {
                c += panel.slideRange;
            }

            else if(f == 0.0F && panel.slideOffset < (1 + f2)/2 && panel.slideOffset >= f2/2){
                // The compound assignment casts the float sum back to int, so c of 100 plus 1000 ×
                // 0.3 gives 400.
                c += panel.slideRange * panel.anchorPoint;
            }
        }

        else if ((f > 0.0F) || (f == 0.0F && panel.slideOffset > 0.5f)) {
            // Without an anchor, a positive f or an offset past 0.5 adds the full range; otherwise
            // c stays at the base.
            c += panel.slideRange;
        }
        // With keepPositionOnRelease set, a release with f exactly 0 keeps the view's current top
        // instead of moving to the computed target.
        if (panel.keepPositionOnRelease && f == 0.0F) {
            c = view.getTop();
        }
        an dragHelper = panel.dragHelper;
        // The target goes to the helper only while its o flag is set; otherwise an
        // IllegalStateException is thrown.
        if (dragHelper.o) {
            dragHelper.a(view.getLeft(), c, (int) be.a(dragHelper.i, dragHelper.c),
                    (int) be.b(dragHelper.i, dragHelper.c));
            panel.invalidate();
        } else {
            throw new IllegalStateException("Cannot settleCapturedViewAt outside of a call to Callback#onViewReleased");
        }
    }

    @Override
    public final boolean a(View view) {
        // Both conditions must hold. The cast needs the child's layout params to be
        // PanelLayoutParams, or a ClassCastException is thrown.
        return !panel.dragLocked && ((PanelLayoutParams) view.getLayoutParams()).slideable;
    }

    @Override
    public final int b(int i) {
        // Clamp the dragged top to the panel's sliding range
        int slidingTop;
        int maxTop;
        // Example: when sliding up with getSlidingTop() 200 and slideRange 800, tops run from 200
        // to 1000, so 1200 becomes 1000 and 50 becomes 200. When sliding down, the range ends at
        // the top padding and starts slideRange above it.
        if (panel.isSlidingUp) {
            slidingTop = panel.getSlidingTop();
            maxTop = panel.slideRange + slidingTop;
        } else {
            maxTop = panel.getPaddingTop();
            slidingTop = maxTop - panel.slideRange;
        }

        return Math.min(Math.max(i, slidingTop), maxTop);
    }

    @Override
    public final void b() {
        panel.onPanelCaptured();
    }

    @Override
    public final int c() {
        // Returns the same slideRange that the clamp and settle calculations use.
        return panel.slideRange;
    }
}
