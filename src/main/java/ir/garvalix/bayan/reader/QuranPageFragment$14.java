package ir.garvalix.bayan.reader;

import ir.garvalix.bayan.QuranApp;

/**
 * Slides the split up to target, one posted step per millisecond. The refit is posted after the
 * last step.
 */
final class QuranPageFragment$14 implements Runnable {
	
	final QuranPageFragment fragment;
	final int[] offset;
	
	final int target;
	
	QuranPageFragment$14(QuranPageFragment fragment, int[] offset, int target) {
		this.fragment = fragment;
		this.offset = offset;
		this.target = target;
	}
	
	@Override
	public void run() {
		try {
			while (offset[0] < target) {
				QuranApp.handler.post(new QuranPageFragment$14$1(
						QuranPageFragment$14.this));

				Thread.sleep(1);

			}
			QuranApp.handler.post(new QuranPageFragment$14$2(
					QuranPageFragment$14.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
