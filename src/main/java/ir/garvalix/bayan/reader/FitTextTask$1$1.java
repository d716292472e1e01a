/*
 * Last step of the line-count chain: adds the third Arabic view's lines when suraCount is above 2,
 * then shrinks the text by one size if the total exceeds 15.
 */
package ir.garvalix.bayan.reader;

final class FitTextTask$1$1 implements Runnable {
	
	final FitTextTask$1 parent;
	
	FitTextTask$1$1(FitTextTask$1 parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.owner.fragment.suraCount > 2) {
			parent.owner.totalLines[0] += parent.owner.fragment.arabicViews.get(2).getLineCount();
		}

		new StringBuilder("2: ").append(
				parent.owner.fragment.arabicViews.get(2).getLineCount());

		// With 17 total lines and startSize 40, this calls resizeTextToFit(39); a total of 15
		// stops here.
		if (parent.owner.totalLines[0] > 15)
			parent.owner.fragment.resizeTextToFit(parent.owner.startSize - 1);
	}
}
