/*
 * On a long press of the translation decrease button, sets the shared flag and posts the repeating
 * step runnable.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Views.FontableTextView;

final class SettingActivity$6 implements View.OnLongClickListener
{ 
	final SettingActivity activity;
	final FontableTextView textView;

	SettingActivity$6(SettingActivity activity, FontableTextView view)
	{
		this.activity = activity;
		this.textView = view;
	} 

	@Override
	public final boolean onLongClick(View v)
	{
		activity.longPressActive = true;
		G.handler.post(new ir.garvalix.bayan.Activities.SettingActivity$6$1(this));
		// Returning true consumes the long press, so the view's click handler does not take one
		// more step when the finger lifts.
		return true;
	}
}
