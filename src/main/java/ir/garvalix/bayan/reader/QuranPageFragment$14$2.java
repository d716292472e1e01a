package ir.garvalix.bayan.reader;

final class QuranPageFragment$14$2 implements Runnable {
	
	final QuranPageFragment$14 owner;
	
	QuranPageFragment$14$2(QuranPageFragment$14 owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Refits the text once the split has stopped.
		owner.fragment.resizeTextToFit(40);
	}
}
