/*
 * Touch listener on the translation-size plus control that ends the repeating increase by clearing
 * isReady when the gesture ends.
 */
package ir.garvalix.bayan.Activities;

import android.view.MotionEvent;
import android.view.View;

final class QuranActivity$14$8$1$4 implements View.OnTouchListener {
	final QuranActivity$14$8$1 parent;
	QuranActivity$14$8$1$4(QuranActivity$14$8$1 parent){
		this.parent = parent ;
	}
	// Stops the long-press repeat on ACTION_UP or ACTION_CANCEL
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3 ){
			parent.parent.parent.quranActivity.isReady = false;
		}
		// Returns false so clicks and long presses still reach the view.
		return false;
	}
}
