package ir.garvalix.bayan.reader;

import ir.garvalix.bayan.QuranApp;

/**
 * Collapses the split to 0, posting one step per millisecond, then posts a text refit.
 */
final class QuranPageFragment$15 implements Runnable {
	
	final QuranPageFragment fragment;
	
	final int[] offset;
	
	QuranPageFragment$15(QuranPageFragment fragment, int[] offset) {
		this.fragment = fragment;
		this.offset = offset;
	}
	
	@Override
	public void run() {
		try {
			while (offset[0] > 0) {
				QuranApp.handler.post(new QuranPageFragment$15$1(
						QuranPageFragment$15.this));

				Thread.sleep(1);

			}
			QuranApp.handler.post(new QuranPageFragment$15$2(
					QuranPageFragment$15.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
