package ir.garvalix.bayan.reader;

final class HidePanelLandscapeTask$2 implements Runnable {
	
	final HidePanelLandscapeTask owner;
	HidePanelLandscapeTask$2(HidePanelLandscapeTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Refits the text once the split has collapsed.
		owner.fragment.resizeTextToFit(40);
		
	}
}
