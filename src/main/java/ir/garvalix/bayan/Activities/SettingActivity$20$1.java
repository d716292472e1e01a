package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.ColorPicker.OnColorChangedListener;

/**
 * Saves a newly picked active translation text color with commit and paints only the swatch with
 * it.
 */
final class SettingActivity$20$1 implements OnColorChangedListener
{ 
	final SettingActivity$20 owner;

	SettingActivity$20$1(SettingActivity$20 owner)
	{
		this.owner = owner;
	} 

	@Override
	public final void onColorChanged(int color)
	{
		G.prefs.edit().putInt("transActiveTextColor", color).commit();
		owner.swatch.setBackgroundColor(color);

	}
}
