/*
 * Second step: adds the second Arabic view's line count when suraCount is above 1, then posts the
 * last step to the third Arabic view.
 */
package ir.garvalix.bayan.reader;

final class FitTextTask$1 implements Runnable {

	final FitTextTask owner;
	
	FitTextTask$1(FitTextTask owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if (owner.fragment.suraCount > 1) {
			owner.totalLines[0] += owner.fragment.arabicViews.get(1).getLineCount();
			
		}
		
		new StringBuilder("1: ").append(
				owner.fragment.arabicViews.get(1).getLineCount());
		
		owner.fragment.arabicViews.get(2).post(
				new FitTextTask$1$1(FitTextTask$1.this));
	}
}
