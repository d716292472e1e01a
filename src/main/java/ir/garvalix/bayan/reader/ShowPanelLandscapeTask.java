/*
 * Slides the split position up to target by posting step tasks to G.handler about once a
 * millisecond, then posts the finishing task. The loop ends only after posted steps have run, so
 * it must run on a thread other than G.handler's.
 */
package ir.garvalix.bayan.reader;

import ir.garvalix.bayan.G;

final class ShowPanelLandscapeTask implements Runnable {
	
	final QuranPageFragment fragment;
	/**
	 * A one-element array, so the loop here and the posted steps read and change the same offset.
	 */
	final int[] offset;
	
	final int target;
	
	ShowPanelLandscapeTask(QuranPageFragment fragment, int[] offset, int target) {
		this.fragment = fragment;
		this.offset = offset;
		this.target = target;
	}
	
	@Override
	public void run() {
		try {
			// Posting can outpace the steps, so several may be queued at once. Each one clamps to
			// target, so extra steps do nothing.
			while (offset[0] < target) {
				G.handler.post(new ShowPanelLandscapeTask$1(
						ShowPanelLandscapeTask.this));

				Thread.sleep(1);

			}
			G.handler.post(new ShowPanelLandscapeTask$2(
					ShowPanelLandscapeTask.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
