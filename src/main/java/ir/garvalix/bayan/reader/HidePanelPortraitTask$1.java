/*
 * One slide step: raises offset by 5 but not past target (98 toward 100 gives 100), sets it as the
 * split position, and clears isScrolling once target is reached.
 */
package ir.garvalix.bayan.reader;

final class HidePanelPortraitTask$1 implements Runnable {
	
	final HidePanelPortraitTask owner;
	
	HidePanelPortraitTask$1(HidePanelPortraitTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.offset[0] < owner.target) {
			owner.offset[0] = Math.min(owner.offset[0] + 5, owner.target);
			owner.fragment.splitView.setSplitPosition(owner.offset[0]);
		} else {

			owner.fragment.isScrolling = false;

		}
		
	}
}
