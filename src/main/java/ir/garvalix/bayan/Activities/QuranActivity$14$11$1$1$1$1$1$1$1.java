/*
 * Background runnable that animates downloadProgress from 0 to 100 in 101 steps. It posts each
 * value to G.handler and sleeps 30 ms between steps, about three seconds in all, then posts the
 * completion step.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;

final class QuranActivity$14$11$1$1$1$1$1$1$1 implements Runnable {
	QuranActivity$14$11$1$1$1$1$1$1$1(
			QuranActivity$14$11$1$1$1$1$1$1 parent) {
		this.parent = parent;
	};

	// steps the progress bar from 0 to 100, then finishes on the main thread
	@Override
	public final void run() {
		int i = 0;
		try {
			for (; i <= 100; i++) {
				G.handler
						.post(new QuranActivity$14$11$1$1$1$1$1$1$1$1(
								this, i));
				// Sleeping is the reason this loop runs on its own thread instead of on the
				// handler.
				Thread.sleep(30L);
			}
			G.handler
					.post(new QuranActivity$14$11$1$1$1$1$1$1$1$2(this));
		} catch (Exception exception) {
			// An interrupt during sleep lands here and skips the completion step, so the bar stays
			// shown.
			exception.printStackTrace();
		}
	}

	final QuranActivity$14$11$1$1$1$1$1$1 parent;
}
