package ir.garvalix.bayan.reader;

final class ShowPanelPortraitTask$2 implements Runnable {
	
	final ShowPanelPortraitTask owner;
	
	ShowPanelPortraitTask$2(ShowPanelPortraitTask owner) {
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
