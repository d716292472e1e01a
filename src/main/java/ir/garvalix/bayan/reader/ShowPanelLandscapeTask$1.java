/*
 * One animation step, run through G.handler: raises the shared split offset by 5, capped at
 * target, and applies it; once the target is reached it clears isScrolling.
 */
package ir.garvalix.bayan.reader;

final class ShowPanelLandscapeTask$1 implements Runnable {
	
	final ShowPanelLandscapeTask owner;
	
	ShowPanelLandscapeTask$1(ShowPanelLandscapeTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.offset[0] < owner.target) {
			// Math.min stops steps that were queued beyond the target from overshooting it.
			owner.offset[0] = Math.min(owner.offset[0] + 5, owner.target);
			owner.fragment.splitView.setSplitPosition(owner.offset[0]);
		} else {

			owner.fragment.isScrolling = false;

		}
	}
}
