package ir.garvalix.bayan.reader;

import ir.garvalix.bayan.QuranApp;

final class QuranPageFragment$4$1$1 implements Runnable {
	
	final QuranPageFragment$4$1 parent;
	
	QuranPageFragment$4$1$1(QuranPageFragment$4$1 parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// Adds group 2's lines when that group exists. If more than 15 lines in total, fitting is
		// retried with startSize - 1.
		if (parent.owner.fragment.suraCount > 2) {
			parent.owner.totalLines[0] += parent.owner.fragment.arabicViews.get(2).getLineCount();
		}

		new StringBuilder("2: ").append(
				parent.owner.fragment.arabicViews.get(2).getLineCount());
		QuranApp.placeholder();

		new StringBuilder("Lines : ").append(parent.owner.totalLines[0]);
		QuranApp.placeholder();

		if (parent.owner.totalLines[0] > 15)
			parent.owner.fragment.resizeTextToFit(parent.owner.startSize - 1);
	}
}
