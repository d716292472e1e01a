package ir.garvalix.bayan.Activities;

import android.view.View;
import android.view.ViewGroup;

import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.ColorPicker.ColorPickerDialog;

/**
 * Opens a color picker for the active translation text color, seeded with the stored value. Its
 * callback saves the pick and repaints this swatch.
 */
final class SettingActivity$20 implements View.OnClickListener
{ 
	final SettingActivity activity;
	final ViewGroup swatch;

	SettingActivity$20(SettingActivity activity, ViewGroup viewgroup)
	{
		this.activity = activity;
		this.swatch = viewgroup;
	} 

	@Override
	public final void onClick(View v)
	{

		// No text view is passed, because the callback only touches the swatch.
		ColorPickerDialog picker = new ColorPickerDialog(activity, AppSettings.getTransActiveTextColor(), "حالت فعال", new ir.garvalix.bayan.Activities.SettingActivity$20$1(this));

		picker.dialog.show();
	}
}
