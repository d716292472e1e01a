/*
 * Lowers the repeat count by one per click and never goes below 1.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;

final class SettingActivity$23 implements View.OnClickListener
{ 
	final SettingActivity activity;
	final AutoResizeTextView countLabel;

	SettingActivity$23(SettingActivity activity, AutoResizeTextView view)
	{
		this.activity = activity;
		this.countLabel = view;
	} 

	@Override
	public final void onClick(View v)
	{
		// From the label state 6, a click gives 5 and shows the number. At 1 the click does
		// nothing.
		if (activity.repeatCount > 1)
		{
			activity.repeatCount--;
			countLabel.setText(activity.repeatCount + "");
		}
	}
}
