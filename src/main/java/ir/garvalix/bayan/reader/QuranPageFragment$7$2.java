package ir.garvalix.bayan.reader;

final class QuranPageFragment$7$2 implements Runnable {
	
	final QuranPageFragment$7 owner;
	
	final int line;
	
	QuranPageFragment$7$2(QuranPageFragment$7 owner, int line) {
		this.owner = owner;
		this.line = line;
	}
	
	@Override
	public void run() {
		try {
			// Scroll failures are only logged.
			owner.fragment.transScroll.smoothScrollTo(0, line);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
