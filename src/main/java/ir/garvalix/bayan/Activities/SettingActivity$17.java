package ir.garvalix.bayan.Activities;

import android.view.View;
import android.view.ViewGroup;

import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.ColorPicker.ColorPickerDialog;
import ir.garvalix.bayan.Views.FontableTextView;

/**
 * Opens a color picker for the normal aya text color, seeded with the stored color. Its callback
 * saves the pick and recolors the sample text and this swatch.
 */
final class SettingActivity$17 implements View.OnClickListener
{
	final SettingActivity activity;
	final FontableTextView textView;
	final ViewGroup swatch;

	SettingActivity$17(SettingActivity activity, FontableTextView view, ViewGroup viewgroup)
	{
		this.activity = activity;
		this.textView = view;
		this.swatch = viewgroup;
	}

	@Override
	public final void onClick(View v)
	{

		// The callback receives this object so it can reach textView and swatch once a color is
		// chosen.
		ColorPickerDialog picker = new ColorPickerDialog(activity, AppSettings.getAyaTextColor(), "حالت عادی", new ir.garvalix.bayan.Activities.SettingActivity$17$1(this));

		picker.dialog.show();
	}
}
