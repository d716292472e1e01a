/*
 * One animation step, run through G.handler: lowers the shared split offset by 5, but not below
 * target, and applies it; once the target is reached it clears isScrolling.
 */
package ir.garvalix.bayan.reader;

final class ShowPanelPortraitTask$1 implements Runnable {
	
	final ShowPanelPortraitTask owner;
	
	ShowPanelPortraitTask$1(ShowPanelPortraitTask owner) {
		this.owner  = owner;
	}
	
	@Override
	public void run() {
		if (owner.offset[0] > owner.target) {
			// Math.max keeps queued surplus steps from going below the target.
			owner.offset[0] = Math.max(owner.offset[0] - 5, owner.target);
			owner.fragment.splitView.setSplitPosition(owner.offset[0]);
		} else {
			owner.fragment.isScrolling = false;
			
		}
		
	}
}
