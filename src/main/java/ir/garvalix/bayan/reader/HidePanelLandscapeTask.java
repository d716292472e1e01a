/*
 * Slides the split view toward position 0: each loop pass posts a step that lowers the shared
 * offset by 5 and sleeps 1 ms, until offset reaches 0, then posts the end task.
 */
package ir.garvalix.bayan.reader;

import ir.garvalix.bayan.G;

final class HidePanelLandscapeTask implements Runnable {
	
	final QuranPageFragment fragment;
	
	final int[] offset;
	
	HidePanelLandscapeTask(QuranPageFragment fragment, int[] offset) {
		this.fragment = fragment;
		this.offset = offset;
	}
	
	@Override
	public void run() {
		try {
			while (offset[0] > 0) {
				G.handler.post(new HidePanelLandscapeTask$1(
						HidePanelLandscapeTask.this));

				Thread.sleep(1);

			}
			G.handler.post(new HidePanelLandscapeTask$2(
					HidePanelLandscapeTask.this));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
