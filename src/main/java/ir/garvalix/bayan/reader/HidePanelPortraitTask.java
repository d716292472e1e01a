/*
 * Slides the split view up to target: each loop pass posts a step that raises the shared offset by
 * 5 and sleeps 1 ms, until offset reaches target, then posts the end task.
 */
package ir.garvalix.bayan.reader;

import ir.garvalix.bayan.G;

final class HidePanelPortraitTask implements Runnable {
	
	final int[] offset;
	final int target;
	final QuranPageFragment fragment;
	
	HidePanelPortraitTask(QuranPageFragment fragment , int[] offset, int target) {
		this.fragment = fragment;
		this.offset = offset;
		this.target = target;
	}
	
	@Override
	public void run() {
		try {
			// If offset already equals or exceeds target, the loop is skipped and only the end
			// task is posted.
			while (offset[0] < target) {

				G.handler.post(new HidePanelPortraitTask$1(HidePanelPortraitTask.this));

				Thread.sleep(1);

			}
			G.handler.post(new HidePanelPortraitTask$2(HidePanelPortraitTask.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
