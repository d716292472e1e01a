/*
 * Smoothly scrolls the Arabic view to the y offset that PageScrollTask computed for the
 * highlighted range.
 */
package ir.garvalix.bayan.reader;

final class PageScrollTask$1 implements Runnable {
	
	final PageScrollTask owner;
	
	/**
	 * Usually a pixel offset; it is the raw start line index when the line-top lookup failed.
	 */
	final int line;
	
	PageScrollTask$1(PageScrollTask owner, int line) {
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
