/*
 * Sets four sample text views to size 50 on the first global layout of the translation sample. The
 * activity's flag makes every later layout pass do nothing.
 */
package ir.garvalix.bayan.Activities;

import android.view.ViewTreeObserver;

import ir.garvalix.bayan.Views.AutoResizeTextView;

final class SettingActivity$16 implements ViewTreeObserver.OnGlobalLayoutListener
{ 
	final SettingActivity activity; 
	final AutoResizeTextView viewOne, viewTwo, viewThree, viewFour;

	SettingActivity$16(SettingActivity activity, AutoResizeTextView viewOne, AutoResizeTextView viewTwo, AutoResizeTextView viewThree, AutoResizeTextView viewFour)
	{
		this.activity = activity;
		this.viewOne = viewOne;
		this.viewTwo = viewTwo;
		this.viewThree = viewThree;
		this.viewFour = viewFour;
	} 

	@Override
	public final void onGlobalLayout()
	{
		// The listener stays registered and fires on each layout pass. Setting the flag first
		// makes the resize happen only once.
		if (!activity.textSizeApplied)
		{
			activity.textSizeApplied = true;
			viewOne.setTextSize(50);
			viewTwo.setTextSize(50);
			viewThree.setTextSize(50);
			viewFour.setTextSize(50);
		}
	}
}
