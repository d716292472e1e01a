/*
 * Shrinks the aya sample text by one unit per click.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.FontableTextView;

final class SettingActivity$25 implements View.OnClickListener
{ 
	final SettingActivity activity;
	final FontableTextView textView;

	SettingActivity$25(SettingActivity activity, FontableTextView view)
	{
		this.activity = activity;
		this.textView = view;
	} 

	@Override
	public final void onClick(View v)
	{
		// The guard keeps the size at 1 or more: 2 becomes 1, and a click at 1 returns early.
		if (activity.textSize < 2) return;
		activity.textSize = activity.textSize - 1;
		textView.setTextSize(activity.textSize);
	}
}
