package ir.garvalix.bayan.Activities;

import android.widget.CompoundButton;
import android.widget.Toast;

final class SettingActivity$8 implements CompoundButton.OnCheckedChangeListener
{ 
	final SettingActivity activity;

	SettingActivity$8(SettingActivity activity)
	{
		this.activity = activity;
	} 

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		// Runs on every change of the first box, including the re-check below.
		// If this uncheck leaves no box checked, the box is checked again. The nested call then
		// skips this branch.
		if (!activity.ayaCheckbox.isChecked())
		{
			if (!activity.ayaCheckbox.isChecked() && !activity.transCheckbox.isChecked() && !activity.tafsirCheckbox.isChecked())
			{
				activity.ayaCheckbox.setChecked(true);
				Toast.makeText(activity, "حداقل باید یک مورد انتخاب شود.", Toast.LENGTH_SHORT).show();
			}


		}
	}
}
