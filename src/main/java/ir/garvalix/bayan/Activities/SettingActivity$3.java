/*
 * Shrinks the translation sample text by one unit per click.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.FontableTextView;

final class SettingActivity$3 implements View.OnClickListener
{ 
	final SettingActivity activity;
	final FontableTextView textView;

	SettingActivity$3(SettingActivity activity, FontableTextView view)
	{
		this.activity = activity;
		this.textView = view;
	} 

	@Override
	public final void onClick(View v)
	{
		// The guard keeps the size at 1 or more: 2 becomes 1, and a click at 1 returns early.
		// onBackPressed stores the value minus 6, so 1 is saved as -5.
		if (activity.translationTextSize < 2) return;
		activity.translationTextSize = activity.translationTextSize - 1;
		textView.setTextSize(activity.translationTextSize);
	}
}
