/*
 * Keeps the playback progress display current: while G.helper reports it is playing, it passes the
 * current position and duration to QuranActivity.showProgress, then reposts itself on
 * QuranActivity.handler one second later.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;

final class QuranActivity$10$1 implements Runnable {
	private final QuranActivity$10 parent;

	QuranActivity$10$1(QuranActivity$10 parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		try {
			if (G.helper.isPlaying()) {
				QuranActivity.showProgress(G.helper
						.getCurrentPosition(), G.helper.getDuration());
				// The runnable reposts itself only while playing, so the loop stops once playback
				// ends or pauses, and an exception also ends it.
				QuranActivity.handler.postDelayed(this, 1000L);
			}
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
}
