/*
 * Stores the page view type chosen in the view-type spinner and sets the activity's
 * viewTypeChanged flag.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.PageViewType;

import java.util.ArrayList;

final class SettingActivity$11 implements AdapterView.OnItemClickListener
{ 
	final SettingActivity activity;
	final ArrayList items;

	SettingActivity$11(SettingActivity activity, ArrayList list)
	{
		this.activity = activity;
		this.items = list;
	} 

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The list passed in is ordered PAGE, UTH_PAGE_15, SURA to match the spinner labels, so
		// the position picks the type directly.
		AppSettings.setPageViewType((PageViewType) items.get(position));
		activity.viewTypeChanged = true;
	}
}
