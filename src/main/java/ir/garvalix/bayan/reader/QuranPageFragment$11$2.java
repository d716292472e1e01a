package ir.garvalix.bayan.reader;

final class QuranPageFragment$11$2 implements Runnable {
	
	final QuranPageFragment$11 owner;
	
	QuranPageFragment$11$2(QuranPageFragment$11 owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Refits the text once the split has stopped.
		owner.fragment.resizeTextToFit(40);
		
	}
}
