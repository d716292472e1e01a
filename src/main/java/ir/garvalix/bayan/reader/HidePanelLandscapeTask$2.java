package ir.garvalix.bayan.reader;

final class HidePanelLandscapeTask$2 implements Runnable {
	
	final HidePanelLandscapeTask owner;
	HidePanelLandscapeTask$2(HidePanelLandscapeTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// The slide has ended even when no step was left to see it reach its target.
		owner.fragment.isScrolling = false;
		// Refits the text once the split has collapsed.
		owner.fragment.resizeTextToFit(40);
		
	}
}
