/*
 * A touchable span over one aya. group indexes the fragment's per-sura lists and position indexes
 * the aya within that list. A press posts hintTask to run after 1100 ms and makes this aya the
 * selected one. Release cancels the hint, and a tap of at most 500 ms toggles the panel and plays
 * the aya.
 */
package ir.garvalix.bayan.reader;

import android.text.TextPaint;
import android.view.MotionEvent;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.TouchableSpan;

final class TransClickSpan extends TouchableSpan {
	
	final int group;
	final int position;
	
	final QuranPageFragment fragment;
	
	TransClickSpan(QuranPageFragment fragment, int group, int position) {
		
		this.fragment = fragment;
		this.group = group;
		this.position = position;
	}
	
	@Override
	public boolean cancelTouch() {
		// A cancelled touch also removes the pending hint, so a press that turns into a scroll
		// shows none.
		G.handler.removeCallbacks(fragment.hintTask);
		return false;
	}
	
	@Override
	public boolean handleTouch(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			fragment.touchDownTime = System.currentTimeMillis();

			G.handler.removeCallbacks(fragment.hintTask);
			// Removing before posting keeps only one hint pending; it fires only if no release or
			// cancel comes within 1100 ms.
			G.handler.postDelayed(fragment.hintTask, 1100);
			fragment.currentAya = fragment.arabicAyas.get(group).get(position);
			fragment.selectedAya = position;
			fragment.selectedSura = group;
		}
		if (event.getAction() == MotionEvent.ACTION_UP) {
			G.handler.removeCallbacks(fragment.hintTask);

			// touchDownTime is set on the down event, so a release 500 ms or more later is treated
			// as a long press and plays nothing.
			if (System.currentTimeMillis() - fragment.touchDownTime <= 500) {
				// short tap detected
				if (AppSettings.isAyaLoopMode()) {
					// Aya loop mode switches audioSource to 2 before playback starts.
					fragment.audioSource = 2;
				}

				// The aya plays only when togglePanel returns true.
				if (QuranActivity.togglePanel()) {
					fragment.playAya(fragment.arabicAyas.get(group).get(position),
							position, group, false, true, false);
				}
			}
		}
		return false;
	}
	
	@Override
	public void updateDrawState(TextPaint paint) {
		
	}
}
