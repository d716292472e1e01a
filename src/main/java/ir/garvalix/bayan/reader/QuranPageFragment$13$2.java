package ir.garvalix.bayan.reader;

final class QuranPageFragment$13$2 implements Runnable {
	
	final QuranPageFragment$13 owner;
	QuranPageFragment$13$2(QuranPageFragment$13 owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Refits the text once the split has stopped.
		owner.fragment.resizeTextToFit(40);
	}
}
