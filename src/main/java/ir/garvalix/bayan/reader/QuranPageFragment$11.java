package ir.garvalix.bayan.reader;

import ir.garvalix.bayan.QuranApp;

/**
 * Slides the split down to target by posting one step per millisecond. offset changes only when a
 * posted step runs, so several steps may queue.
 */
final class QuranPageFragment$11 implements Runnable {
	
	
	final QuranPageFragment fragment;
	final int[] offset;
	final int target;
	
	QuranPageFragment$11(QuranPageFragment fragment, int[] offset, int target) {
		this.fragment = fragment;
		this.offset = offset;
		this.target = target;
	}
	
	@Override
	public void run() {
		try {
			while (offset[0] > target) {
				QuranApp.handler.post(new QuranPageFragment$11$1(
						QuranPageFragment$11.this));

				Thread.sleep(1);

			}
			QuranApp.handler.post(new QuranPageFragment$11$2(
					QuranPageFragment$11.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
