/*
 * Scrolls both panes smoothly, the Arabic one to the top (arabicY is always 0) and the translation
 * one to transY; an exception is printed and not rethrown.
 */
package ir.garvalix.bayan.reader;

final class PageRenderedTask$1 implements Runnable {
	
	final int transY;
	final int arabicY;
	final PageRenderedTask owner;
	
	PageRenderedTask$1(PageRenderedTask owner, int transY) {
		this.owner = owner;
		this.arabicY = 0;
		this.transY = transY;
	}
	
	@Override
	public void run() {
		try {
			owner.fragment.arabicScroll.smoothScrollTo(0, arabicY);
			owner.fragment.transScroll.smoothScrollTo(0, transY);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
