/*
 * Runner for the repeating decrease of savedTransSize. Each step, while isReady stays set, applies
 * the value to sizeText and translationText and posts the runner again after 80 ms.
 */
package ir.garvalix.bayan.Activities;

final class QuranActivity$14$8$1$5$1 implements Runnable {
	final QuranActivity$14$8$1$5 parent;


	QuranActivity$14$8$1$5$1(QuranActivity$14$8$1$5 parent){
		this.parent = parent;
	}

	// Keeps shrinking the size while the button is held down
	@Override
	public final void run() {
		if(parent.parent.parent.parent.quranActivity.isReady) {
			// A value under 2 clears isReady and ends the loop without rescheduling, so the
			// translation size stops at 1: from 3 it steps to 2, then 1, then stops.
			if(parent.parent.parent.parent.quranActivity.savedTransSize < 2) {
				parent.parent.parent.parent.quranActivity.isReady = false;
			} else {
				parent.parent.parent.parent.quranActivity.savedTransSize -= 1;
				parent.sizeText.setText(String.valueOf(parent.parent.parent.parent.quranActivity.savedTransSize));
				parent.translationText.setTextSize(parent.parent.parent.parent.quranActivity.savedTransSize);
				QuranActivity.handler.postDelayed(this, 80L);
			}
		}

	}
}
