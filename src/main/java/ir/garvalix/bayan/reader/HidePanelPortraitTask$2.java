package ir.garvalix.bayan.reader;

final class HidePanelPortraitTask$2 implements Runnable {
	
	final HidePanelPortraitTask owner;
	HidePanelPortraitTask$2(HidePanelPortraitTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// The slide has ended even when no step was left to see it reach its target.
		owner.fragment.isScrolling = false;
		// Refits the text once the split has stopped.
		owner.fragment.resizeTextToFit(40);
	}
}
