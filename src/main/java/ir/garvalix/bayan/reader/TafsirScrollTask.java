/*
 * Each second, while G.helper is playing and the fragment's audioSource is 3, sends position and
 * duration to QuranActivity's progress bar and posts itself again. When either condition fails,
 * the chain stops.
 */
package ir.garvalix.bayan.reader;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;

final class TafsirScrollTask implements Runnable {
	
	final QuranPageFragment fragment;
	
	TafsirScrollTask(QuranPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		try {
			if (G.helper.isPlaying() && fragment.audioSource == 3) {
				QuranActivity.updateProgress(G.helper
						.getCurrentPosition(), G.helper.getDuration());

				G.handler.postDelayed(this, 1000);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
}
