/*
 * First of three chained steps that add the Arabic views' line counts into the shared one-element
 * totalLines array; each step posts the next one to the following view, and the last step compares
 * the total with 15.
 */
package ir.garvalix.bayan.reader;

final class FitTextTask implements Runnable {
	
	final int[] totalLines;
	final int startSize;
	final QuranPageFragment fragment;
	
	FitTextTask(QuranPageFragment fragment, int[] totalLines, int startSize) {
		this.fragment = fragment;
		this.totalLines = totalLines;
		this.startSize = startSize;
	}
	
	@Override
	public void run() {
		totalLines[0] += fragment.arabicViews.get(0).getLineCount();
		new StringBuilder("0: ").append(
				fragment.arabicViews.get(0).getLineCount());
		fragment.arabicViews.get(1).post(
				new FitTextTask$1(FitTextTask.this));
	}
}
