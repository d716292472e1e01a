package ir.garvalix.bayan.Activities;

import android.widget.CompoundButton;
import android.widget.Toast;

/**
 * Keeps at least one of the three playback checkboxes checked when the third box changes.
 */
final class SettingActivity$10 implements CompoundButton.OnCheckedChangeListener
{ 
	final SettingActivity activity;

	SettingActivity$10(SettingActivity activity)
	{
		this.activity = activity;
	} 

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Checking this box never leaves all three empty, so only an uncheck is tested. If that
		// uncheck would leave none checked, the box is checked again and a short toast is shown.
		if (!activity.tafsirCheckbox.isChecked())
		{
			if (!activity.tafsirCheckbox.isChecked() && !activity.ayaCheckbox.isChecked() && !activity.transCheckbox.isChecked())
			{
				activity.tafsirCheckbox.setChecked(true);
				Toast.makeText(activity, "حداقل باید یک مورد انتخاب شود.", Toast.LENGTH_SHORT).show();
			}

		}
	}
}
