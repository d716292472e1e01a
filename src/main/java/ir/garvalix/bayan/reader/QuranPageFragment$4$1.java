package ir.garvalix.bayan.reader;

import ir.garvalix.bayan.QuranApp;

final class QuranPageFragment$4$1 implements Runnable {

	final QuranPageFragment$4 owner;
	
	QuranPageFragment$4$1(QuranPageFragment$4 owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// Adds group 1's lines, then posts the next step on view 2 so it reads that view after its
		// layout.
		if (owner.fragment.suraCount > 1) {
			owner.totalLines[0] += owner.fragment.arabicViews.get(1).getLineCount();
			
		}
		
		new StringBuilder("1: ").append(
				owner.fragment.arabicViews.get(1).getLineCount());
		QuranApp.placeholder();
		
		owner.fragment.arabicViews.get(2).post(
				new QuranPageFragment$4$1$1(QuranPageFragment$4$1.this));
	}
}
