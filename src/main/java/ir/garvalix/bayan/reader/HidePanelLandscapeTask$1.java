/*
 * One slide step: lowers offset by 5 but not below 0 (3 becomes 0), sets it as the split position,
 * and clears isScrolling once offset is 0.
 */
package ir.garvalix.bayan.reader;

final class HidePanelLandscapeTask$1 implements Runnable {
	
	final HidePanelLandscapeTask owner;
	
	HidePanelLandscapeTask$1(HidePanelLandscapeTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.offset[0] > 0) {
			owner.offset[0] = Math.max(owner.offset[0] - 5, 0);
			owner.fragment.splitView.setSplitPosition(owner.offset[0]);
		} else {
			owner.fragment.isScrolling = false;
		}
	}
}
