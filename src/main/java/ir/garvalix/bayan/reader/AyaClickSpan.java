/*
 * Makes one aya of the page text touchable. A press records the aya as the fragment's current
 * selection and schedules hintTask after 1100 ms, and a release or cancel removes that task. A
 * release within 500 ms of the press counts as a tap, which plays the aya when
 * QuranActivity.togglePanel returns true.
 */
package ir.garvalix.bayan.reader;

import android.text.TextPaint;
import android.view.MotionEvent;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.TouchableSpan;
import ir.garvalix.bayan.models.AyaItem;

final class AyaClickSpan extends TouchableSpan {
	
	final AyaItem item;
	final int position;
	final int group;
	final QuranPageFragment fragment;
	
	AyaClickSpan(QuranPageFragment fragment, AyaItem item, int position, int group) {
		
		this.fragment = fragment;
		this.item = item;
		this.position = position;
		this.group = group;
	}
	
	@Override
	public boolean cancelTouch() {
		G.handler.removeCallbacks(fragment.hintTask);
		return false;
	}
	
	@Override
	public boolean handleTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {

			fragment.touchDownTime = System.currentTimeMillis();

			G.handler.removeCallbacks(fragment.hintTask);
			G.handler.postDelayed(fragment.hintTask, 1100);
			fragment.currentAya = item;
			fragment.selectedAya = position;
			fragment.selectedSura = group;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			G.handler.removeCallbacks(fragment.hintTask);

			if (System.currentTimeMillis() - fragment.touchDownTime <= 500) {
				// short tap detected
				if (AppSettings.isAudioMode()) {
					// Resets audioSource to 1, the first step of the source cycle that
					// AudioCompletionListener walks.
					fragment.audioSource = 1;
				}

				if (QuranActivity.togglePanel())
					fragment.playAya(item, position, group, false, false, false);
			}
		}
		return true;
	}
	
	/**
	 * Empty, so the span leaves the text paint unchanged.
	 */
	@Override
	public void updateDrawState(TextPaint paint) {
	}
}
