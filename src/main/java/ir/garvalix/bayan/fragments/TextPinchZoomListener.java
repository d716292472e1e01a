/*
 * Handles two-finger zoom on either the Arabic or the translation text. While two pointers are
 * down it cancels the pending scroll task and disables scrolling of that pane. When the second
 * finger lands it records the starting finger distance and scale, and on each move it rescales the
 * text of all three groups exponentially with the change in distance. The first single-pointer
 * event within 300 ms of the last two-finger event saves the scale, re-enables scrolling,
 * refreshes the layout and notifies the activity if asked to. Later single touches pass through
 * untouched.
 */
package ir.garvalix.bayan.fragments;

import android.view.MotionEvent;
import android.view.View;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppPrefs;

final class TextPinchZoomListener implements View.OnTouchListener {

    final QuranPageFragment readerFragment;

    final boolean isAya;
    final boolean notifyOnRelease;

    /**
     * Fixed amounts added to the scale to give the text size: 10 for Arabic and 6 for translation.
     */
    final int ayaSizeOffset;
    final int transSizeOffset;

    TextPinchZoomListener(QuranPageFragment readerFragment, boolean isAya, boolean notifyOnRelease) {
        this.readerFragment = readerFragment;
        this.isAya = isAya;
        this.ayaSizeOffset = 10;
        this.transSizeOffset = 6;
        this.notifyOnRelease = notifyOnRelease;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getPointerCount() == 2) {
            G.handler.removeCallbacks(this.readerFragment.scrollTask);
            // lastPinchTime is refreshed on every two-finger event, so the 300 ms window is
            // counted from the last one.
            this.readerFragment.lastPinchTime = System.currentTimeMillis();
            (this.isAya ? this.readerFragment.arabicScroll : this.readerFragment.transScroll)
                    .setScrollingEnabled(false);
            // For Arabic, transPanelWeight and ayaPanelWeight hold this gesture's starting
            // distance and starting scale. For translation, transPanelMinSize and ayaPanelMinSize
            // hold them.
            if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN) {
                if (this.isAya) {
                    this.readerFragment.transPanelWeight = QuranPageFragment.pointerDistance(event);
                    this.readerFragment.ayaPanelWeight = this.readerFragment.ayaScale;
                } else {
                    this.readerFragment.transPanelMinSize = QuranPageFragment.pointerDistance(event);
                    this.readerFragment.ayaPanelMinSize = this.readerFragment.transScale;
                }
            } else {
                // The scale doubles for every 300 pixels the fingers spread beyond the starting
                // distance and halves for every 300 they close. Starting at scale 20 with a
                // distance of 200, a distance of 500 gives 40 and 800 gives 80.
                float newScale =
                        (float) Math
                                .pow(
                                        2,
                                        (QuranPageFragment.pointerDistance(event) - (this.isAya ? this.readerFragment.transPanelWeight
                                                : this.readerFragment.transPanelMinSize)) / 300);
                if (this.isAya) {
                    // The scale is kept between 0.1 and 1024 before the fixed offset is added.
                    // Groups 0, 1 and 2 are all resized, so all three views have to exist.
                    this.readerFragment.ayaScale =
                            Math.min(1024, Math.max(0.1f, newScale
                                    * this.readerFragment.ayaPanelWeight));
                } else {
                    this.readerFragment.transScale =
                            Math.min(1024, Math.max(0.1f, newScale
                                    * this.readerFragment.ayaPanelMinSize));
                }
                (this.isAya ? this.readerFragment.ayaViews : this.readerFragment.transViews).get(0)
                        .setTextSize((this.isAya ? this.readerFragment.ayaScale
                                : this.readerFragment.transScale) + (this.isAya ? this.ayaSizeOffset : this.transSizeOffset));
                (this.isAya ? this.readerFragment.ayaViews : this.readerFragment.transViews).get(1)
                        .setTextSize((this.isAya ? this.readerFragment.ayaScale
                                : this.readerFragment.transScale) + (this.isAya ? this.ayaSizeOffset : this.transSizeOffset));
                (this.isAya ? this.readerFragment.ayaViews : this.readerFragment.transViews).get(2)
                        .setTextSize((this.isAya ? this.readerFragment.ayaScale
                                : this.readerFragment.transScale) + (this.isAya ? this.ayaSizeOffset : this.transSizeOffset));
            }
            // Two-finger events are always consumed, so the scroll view does not act on them.
            return true;
        } else if (System.currentTimeMillis() > this.readerFragment.lastPinchTime + 300) {
            return false;
        } else {
            if (this.isAya) {
                // The scale is saved without the fixed offset, which is only added when the text
                // size is set.
                AppPrefs.setAyaTextSize(this.readerFragment.ayaScale);
            } else {
                AppPrefs.setTransTextSize(this.readerFragment.transScale);
            }
            (this.isAya ? this.readerFragment.arabicScroll : this.readerFragment.transScroll)
                    .setScrollingEnabled(true);
            this.readerFragment.refreshLayout();
            if (this.notifyOnRelease) {
                QuranActivity.listener.onZoomEnd();
            }
            return true;
        }
    }
}
