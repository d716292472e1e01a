package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.ColorPicker.OnColorChangedListener;

/**
 * Saves a newly picked normal aya text color with commit and applies it to both the sample text
 * and the swatch that opened the picker.
 */
final class SettingActivity$17$1 implements OnColorChangedListener
{ 
	final SettingActivity$17 owner;

	SettingActivity$17$1(SettingActivity$17 owner)
	{
		this.owner = owner;
	} 

	@Override
	public final void onColorChanged(int color)
	{
		G.prefs.edit().putInt("ayaTextColor", color).commit();
		owner.textView.setTextColor(color);
		owner.swatch.setBackgroundColor(color);

	}
}
