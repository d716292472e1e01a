/*
 * Saves the translation picked in the translation-type spinner. In aya loop mode, a choice other
 * than fa_makarem or fa_fooladvand triggers a custom toast and falls back to fa_makarem.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;

import java.util.ArrayList;

final class SettingActivity$15 implements AdapterView.OnItemClickListener
{ 
	final SettingActivity activity;
	final ArrayList items;

	SettingActivity$15(SettingActivity activity, ArrayList list)
	{
		this.activity = activity;
		this.items = list;
	} 

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// items holds the value names in the same order as the spinner labels.
		AppSettings.setTransTypeName((String) items.get(position));
		if (AppSettings.isAyaLoopMode())
		{
			if (!AppSettings.getTransTypeName().equals("fa_makarem") && !AppSettings.getTransTypeName().equals("fa_fooladvand"))
			{
				AppUtils.showCustomToast(activity, "ترجمه گویا تنها برای آیت الله العظمی مکارم و آقای فولادوند در دسترس است.", 2500, 2);
				// The fallback is stored right after the choice, so in loop mode this listener
				// always leaves one of the two allowed names saved.
				AppSettings.setTransTypeName("fa_makarem");
			}
		}
	}
}
