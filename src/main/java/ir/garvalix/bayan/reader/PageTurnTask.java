/*
 * Asks QuranActivity for the page now shown and, when there is one, calls its playSura with all
 * three flags false.
 */
package ir.garvalix.bayan.reader;

import ir.garvalix.bayan.Activities.QuranActivity;

final class PageTurnTask implements Runnable {
	
	final QuranPageFragment fragment;
	
	PageTurnTask(QuranPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		final QuranPageFragment pf = QuranActivity.getCurrentPage();
		if (pf != null) {
			pf.playSura(false, false, false);
		}

	}
}
