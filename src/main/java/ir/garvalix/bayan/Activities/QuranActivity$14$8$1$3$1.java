/*
 * Runner that drives the repeating increase of savedTransSize for the translation-size plus
 * control, one step per run while isReady is set.
 */
package ir.garvalix.bayan.Activities;

final class QuranActivity$14$8$1$3$1 implements Runnable {
	final QuranActivity$14$8$1$3 parent;


	QuranActivity$14$8$1$3$1(QuranActivity$14$8$1$3 parent){
		this.parent = parent ;
	}

	// Keeps growing the size while the button is held down
	@Override
	public final void run() {
		if(parent.parent.parent.parent.quranActivity.isReady) {
			parent.parent.parent.parent.quranActivity.savedTransSize = 1 + parent.parent.parent.parent.quranActivity.savedTransSize;
			parent.sizeText.setText(String.valueOf(parent.parent.parent.parent.quranActivity.savedTransSize));
			parent.translationText.setTextSize(parent.parent.parent.parent.quranActivity.savedTransSize);
			// The translation runners repeat every 80 ms, half the rate of the aya-size runners; a
			// one-second hold adds about 12.
			QuranActivity.handler.postDelayed(this, 80L);
		}

	}
}
