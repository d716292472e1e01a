/*
 * Clears the shared long-press flag when the finger lifts or the gesture is cancelled, which stops
 * the repeating translation size increase.
 */
package ir.garvalix.bayan.Activities;

import android.view.MotionEvent;
import android.view.View;

final class SettingActivity$5 implements View.OnTouchListener
{ 
	final SettingActivity activity;

	SettingActivity$5(SettingActivity activity)
	{
		this.activity = activity;
	} 

	@Override
	public final boolean onTouch(View v, MotionEvent event)
	{
		if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL)
			activity.longPressActive = false;
		// Returning false lets the click and long-click handling continue.
		return false;
	}
}
