package ir.garvalix.bayan.reader;

final class QuranPageFragment$18$1 implements Runnable {
	
	final QuranPageFragment$18 owner;
	
	QuranPageFragment$18$1(QuranPageFragment$18 owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// The translation is rendered before the page.
		owner.fragment.renderTranslation();
		owner.fragment.renderPage(false);
	}
}
