/*
 * Touch listener that clears longPressRepeating when the finger lifts or the gesture is cancelled,
 * ending the increase loop.
 */
package ir.garvalix.bayan.Activities;

import android.view.MotionEvent;
import android.view.View;

final class SuraIncreaseStopTouchListener implements View.OnTouchListener
{
    final DialogSetupRunnable owner;

    SuraIncreaseStopTouchListener(final DialogSetupRunnable owner)
    {
     this.owner = owner;   
    
}

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
	// Actions 1 and 3 are MotionEvent.ACTION_UP and ACTION_CANCEL.
	if (motionEvent.getAction() == 1 || motionEvent.getAction() == 3) {
	    this.owner.outer.outer.activity.longPressRepeating = false;
	}
	// Returning false lets click and long-click handling still see the event.
	return false;
    }
}
