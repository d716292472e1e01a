/*
 * Guards the second playback checkbox. An uncheck that would leave no box checked is undone with a
 * toast. A check while the stored translation is neither fa_makarem nor fa_fooladvand resets it to
 * fa_makarem after a custom toast.
 */
package ir.garvalix.bayan.Activities;

import android.widget.CompoundButton;
import android.widget.Toast;

import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;

final class SettingActivity$9 implements CompoundButton.OnCheckedChangeListener
{ 
	final SettingActivity activity;

	SettingActivity$9(SettingActivity activity)
	{
		this.activity = activity;
	} 

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
	{
		if (!activity.transCheckbox.isChecked())
		{
			// The first test already shows this box is unchecked, so the outcome rests on the
			// other two boxes.
			if (!activity.transCheckbox.isChecked() && !activity.ayaCheckbox.isChecked() && !activity.tafsirCheckbox.isChecked())
			{
				activity.transCheckbox.setChecked(true);
				Toast.makeText(activity, "حداقل باید یک مورد انتخاب شود.", Toast.LENGTH_SHORT).show();
			}

		} else if (!AppSettings.getTransTypeName().equals("fa_makarem") && !AppSettings.getTransTypeName().equals("fa_fooladvand"))
		{
			// The check itself is kept; only the stored translation name is replaced.
			AppUtils.showCustomToast(activity, "ترجمه گویا تنها برای آیت الله العظمی مکارم و آقای فولادوند در دسترس است.", 2500, 2);
			AppSettings.setTransTypeName("fa_makarem");
		}
	}
}
