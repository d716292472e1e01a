package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.ColorPicker.OnColorChangedListener;

/**
 * Saves a newly picked normal translation text color with commit and applies it to the translation
 * sample text and its swatch.
 */
final class SettingActivity$19$1 implements OnColorChangedListener
{ 
	final SettingActivity$19 owner;

	SettingActivity$19$1(SettingActivity$19 owner)
	{
		this.owner = owner;
	} 

	@Override
	public final void onColorChanged(int color)
	{
		G.prefs.edit().putInt("transTextColor", color).commit();
		owner.textView.setTextColor(color);
		owner.swatch.setBackgroundColor(color);

	}
}
