package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.ColorPicker.OnColorChangedListener;

/**
 * Saves a newly picked active aya text color with commit and paints only the swatch with it; the
 * sample text is not recolored for this mode.
 */
final class SettingActivity$18$1 implements OnColorChangedListener
{ 
	final SettingActivity$18 owner;

	SettingActivity$18$1(SettingActivity$18 owner)
	{
		this.owner = owner;
	} 

	@Override
	public final void onColorChanged(int color)
	{
		G.prefs.edit().putInt("ayaActiveTextColor", color).commit();
		owner.swatch.setBackgroundColor(color);

	}
}
