package ir.garvalix.bayan.reader;

final class QuranPageFragment$15$2 implements Runnable {
	
	final QuranPageFragment$15 owner;
	QuranPageFragment$15$2(QuranPageFragment$15 owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Refits the text once the split has collapsed.
		owner.fragment.resizeTextToFit(40);
		
	}
}
