package ir.garvalix.bayan.reader;

final class QuranPageFragment$13$1 implements Runnable {
	
	final QuranPageFragment$13 owner;
	
	QuranPageFragment$13$1(QuranPageFragment$13 owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// One slide step moves the split 5 up toward target, then clears isScrolling once it is
		// reached.
		if (owner.offset[0] < owner.target) {
			owner.fragment.splitView.setSplitPosition(owner.offset[0]);
			owner.offset[0] += 5;
		} else {

			owner.fragment.isScrolling = false;

		}
		
	}
}
