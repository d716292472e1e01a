/*
 * Raises the repeat count by one per click and switches to a text label once the count passes 5.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;

final class SettingActivity$12 implements View.OnClickListener
{ 
	final SettingActivity activity;
	final AutoResizeTextView countLabel;

	SettingActivity$12(SettingActivity activity, AutoResizeTextView view)
	{
		this.activity = activity;
		this.countLabel = view;
	} 

	@Override
	public final void onClick(View v)
	{

		// Example: 4 becomes 5 and shows "5". 5 becomes 6 and shows the label. 6 stays at 6.
		if (activity.repeatCount >= 5)
		{
			activity.repeatCount = 6;
			countLabel.setText("نامحدود");
		} else
		{
			activity.repeatCount++;
			countLabel.setText(activity.repeatCount + "");
		}
	}
}
