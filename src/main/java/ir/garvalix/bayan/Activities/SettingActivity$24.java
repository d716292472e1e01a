/*
 * Grows the aya sample text by one unit per click, with no upper limit. The total is saved in
 * onBackPressed as textSize minus 10.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.FontableTextView;

final class SettingActivity$24 implements View.OnClickListener
{ 
	final SettingActivity activity;
	final FontableTextView textView;

	SettingActivity$24(SettingActivity activity, FontableTextView view)
	{
		this.activity = activity;
		this.textView = view;
	} 

	@Override
	public final void onClick(View v)
	{
		activity.textSize = activity.textSize + 1;
		textView.setTextSize(activity.textSize);
	}
}
