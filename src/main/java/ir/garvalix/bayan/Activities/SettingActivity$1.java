/*
 * Toggles the stored auto-download preference from the icon's tag and swaps the icon image to
 * match; onCreate sets that tag as a Boolean.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;

final class SettingActivity$1 implements View.OnClickListener
{ 
	final SettingActivity activity;

	SettingActivity$1(SettingActivity activity)
	{
		this.activity = activity;
	} 

	@Override
	public final void onClick(View v)
	{
		// The tag is the saved state, so each click flips it. commit writes the preference before
		// the tag and the image are changed.
		boolean currentState = !(boolean) activity.autoDownloadIcon.getTag();
		G.prefs.edit().putBoolean("autoDownload", currentState).commit();
		activity.autoDownloadIcon.setTag(currentState);
		if (currentState)
			activity.autoDownloadIcon.setImageResource(R.drawable.check_all);
		else activity.autoDownloadIcon.setImageResource(R.drawable.check_off);

	}
}
