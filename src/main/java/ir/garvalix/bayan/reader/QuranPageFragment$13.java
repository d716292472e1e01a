package ir.garvalix.bayan.reader;

import ir.garvalix.bayan.QuranApp;

/**
 * Slides the split up to target, one posted step per millisecond. The refit is posted after the
 * last step.
 */
final class QuranPageFragment$13 implements Runnable {
	
	final int[] offset;
	final int target;
	final QuranPageFragment fragment;
	
	QuranPageFragment$13(QuranPageFragment fragment , int[] offset, int target) {
		this.fragment = fragment;
		this.offset = offset;
		this.target = target;
	}
	
	@Override
	public void run() {
		try {
			while (offset[0] < target) {

				QuranApp.handler.post(new QuranPageFragment$13$1(QuranPageFragment$13.this));

				Thread.sleep(1);

			}
			QuranApp.handler.post(new QuranPageFragment$13$2(QuranPageFragment$13.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
