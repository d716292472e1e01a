package ir.garvalix.bayan.reader;

final class QuranPageFragment$7$1 implements Runnable {
	
	final QuranPageFragment$7 owner;
	
	final int line;
	
	QuranPageFragment$7$1(QuranPageFragment$7 owner, int line) {
		this.owner = owner;
		this.line = line;
	}
	
	@Override
	public void run() {
		try {
			// Scroll failures are only logged.
			owner.fragment.arabicScroll.smoothScrollTo(0, line);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
