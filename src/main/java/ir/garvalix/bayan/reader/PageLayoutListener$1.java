/*
 * Posted after startRender: renders the translation first, then the page with renderPage(false).
 */
package ir.garvalix.bayan.reader;

final class PageLayoutListener$1 implements Runnable {
	
	final PageLayoutListener owner;
	
	PageLayoutListener$1(PageLayoutListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		owner.fragment.renderTranslation();
		owner.fragment.renderPage(false);
	}
}
