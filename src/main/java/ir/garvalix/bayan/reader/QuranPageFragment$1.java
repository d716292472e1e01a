package ir.garvalix.bayan.reader;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.QuranApp;

/**
 * Ticks playback progress for audioSource 3. It reposts itself every second only while the helper
 * is playing.
 */
final class QuranPageFragment$1 implements Runnable {
	
	final QuranPageFragment fragment;
	
	QuranPageFragment$1(QuranPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		try {
			if (QuranApp.helper.isPlaying() && fragment.audioSource == 3) {
				QuranActivity.updateProgress(QuranApp.helper
						.getCurrentPosition(), QuranApp.helper.getDuration());

				QuranApp.handler.postDelayed(this, 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
