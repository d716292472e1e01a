/*
 * Slides the split position down to target by posting step tasks to G.handler about once a
 * millisecond, then posts the finishing task. The loop ends only after posted steps have run, so
 * it must run on a thread other than G.handler's.
 */
package ir.garvalix.bayan.reader;

import ir.garvalix.bayan.G;

final class ShowPanelPortraitTask implements Runnable {
	
	
	final QuranPageFragment fragment;
	/**
	 * One-element array shared with the posted steps, which lower it toward target.
	 */
	final int[] offset;
	final int target;
	
	ShowPanelPortraitTask(QuranPageFragment fragment, int[] offset, int target) {
		this.fragment = fragment;
		this.offset = offset;
		this.target = target;
	}
	
	@Override
	public void run() {
		try {
			while (offset[0] > target) {
				G.handler.post(new ShowPanelPortraitTask$1(
						ShowPanelPortraitTask.this));

				Thread.sleep(1);

			}
			G.handler.post(new ShowPanelPortraitTask$2(
					ShowPanelPortraitTask.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
