/*
 * Turns a two-finger pinch on the Arabic or the translation side into a text size that is applied
 * to all three views of that side. During a pinch it cancels the pending hint, records the time
 * and stops that side's scroll view from scrolling. Any touch with another finger count within 300
 * ms of a pinch event saves the size, turns scrolling back on and realigns the aya markers.
 */
package ir.garvalix.bayan.reader;

import android.view.MotionEvent;
import android.view.View;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.PageViewType;

final class TextZoomListener implements View.OnTouchListener {
	
	final int transExtra;
	/**
	 * Added to the pinch size each time a size is applied; the saved setting keeps the pinch size
	 * without this addition.
	 */
	final int arabicExtra;
	final boolean arabic;
	final boolean syncAdjacentPages;
	final QuranPageFragment fragment;
	
	TextZoomListener(QuranPageFragment fragment, boolean arabic, boolean syncAdjacentPages) {
		this.fragment = fragment;
		this.arabic = arabic;
		this.arabicExtra = 10;
		this.transExtra = 6;
		this.syncAdjacentPages = syncAdjacentPages;
	}
	
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		int action = event.getActionMasked();

		boolean handled = false;

		// The UTH_PAGE_15 mode returns false at once, so pinching never resizes text there.
		if (fragment.mode == PageViewType.UTH_PAGE_15) {
			return false;
		}

		if (event.getPointerCount() == 2) {
			G.handler.removeCallbacks(fragment.hintTask);
			fragment.lastPinchTime = System.currentTimeMillis();
			(arabic ? fragment.arabicScroll : fragment.transScroll)
					.setScrollingEnabled(false);
			switch (action & MotionEvent.ACTION_MASK) {
			// On the second finger, each side stores its start distance and start size. Every
			// later two-finger event scales from these values, not from the last step.
			case MotionEvent.ACTION_POINTER_DOWN:

				// On the second finger, each side stores its start distance and start size.
				if (arabic) {
					fragment.arabicPinchStartDistance = QuranPageFragment.pointerDistance(event);
					fragment.arabicPinchStartSize = fragment.arabicPinchSize;
				} else {
					fragment.transPinchStartDistance = QuranPageFragment.pointerDistance(event);
					fragment.transPinchStartSize = fragment.transPinchSize;
				}
				break;
			default:
				float newDist = QuranPageFragment.pointerDistance(event);

				// Each 300 px of change in distance doubles or halves the size. Growing by 300
				// gives 2^1 = 2, so a start size of 20 becomes 20 × 2 = 40, and shrinking by 300
				// gives 0.5, so 20 becomes 10. The result is kept within 0.1 to 1024.
				float scale = (float) Math.pow(
						2,
						(newDist - (arabic ? fragment.arabicPinchStartDistance : fragment.transPinchStartDistance)) / 300);

				if (arabic) {
					fragment.arabicPinchSize = Math.min(
							1024.0f,
							Math.max(0.1f, scale
									* fragment.arabicPinchStartSize));
				} else {
					fragment.transPinchSize = Math
							.min(1024.0f,
									Math.max(0.1f, scale
											* fragment.transPinchStartSize));
				}

				if (arabic) {
					fragment.arabicViews.get(0).setTextSize(
							fragment.arabicPinchSize + arabicExtra);
				} else {
					fragment.transViews.get(0).setTextSize(
							fragment.transPinchSize + transExtra);
				}
				if (arabic) {
					fragment.arabicViews.get(1).setTextSize(
							fragment.arabicPinchSize + arabicExtra);
				} else {
					fragment.transViews.get(1).setTextSize(
							fragment.transPinchSize + transExtra);
				}
				if (arabic) {
					fragment.arabicViews.get(2).setTextSize(
							fragment.arabicPinchSize + arabicExtra);
				} else {
					fragment.transViews.get(2).setTextSize(
							fragment.transPinchSize + transExtra);
				}

				break;
			}
			handled = true;
		} else if (System.currentTimeMillis() <= fragment.lastPinchTime + 300) {
			if (arabic) {
				AppSettings.setAyaTextSize(fragment.arabicPinchSize);
			} else {
				AppSettings.setTransTextSize(fragment.transPinchSize);
			}
			(arabic ? fragment.arabicScroll : fragment.transScroll)
					.setScrollingEnabled(true);
			fragment.fixAyaMarkerLines();

			// Only views built with syncAdjacentPages report the size change.
			if (syncAdjacentPages) {
				QuranActivity.playbackListener.onPagesSettled();
			}
			
			handled = true;
		}

		return handled;
	}
}
