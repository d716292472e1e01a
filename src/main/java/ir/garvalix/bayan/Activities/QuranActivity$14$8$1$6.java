/*
 * Touch listener on the translation-size minus control; clearing isReady when the finger lifts
 * stops the decrease runner at its next scheduled run.
 */
package ir.garvalix.bayan.Activities;

import android.view.MotionEvent;
import android.view.View;

final class QuranActivity$14$8$1$6 implements android.view.View.OnTouchListener {
	final QuranActivity$14$8$1 parent;
	QuranActivity$14$8$1$6(QuranActivity$14$8$1 parent){
		this.parent = parent ;
	}
	// Stops the long-press repeat on ACTION_UP or ACTION_CANCEL
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3 ){
			parent.parent.parent.quranActivity.isReady = false;
		}
		// Leaves the event unconsumed, so the view still detects clicks and long presses.
		return false;
	}
}
