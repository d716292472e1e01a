/*
 * Removes a fixed set of stored intro keys from preferences and then shows a short toast.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppUtils;

final class SettingActivity$21 implements View.OnClickListener
{ 
	final SettingActivity activity;

	SettingActivity$21(SettingActivity activity)
	{
		this.activity = activity;
	} 

	@Override
	public final void onClick(View v)
	{
		// This first key is written with commit, which blocks until the change is stored. The keys
		// after it use apply, which writes in the background.
		G.prefs.edit().remove("intro_tags_long_click").commit();

		// Each removal opens its own editor; remove on a key that was never set changes nothing.
		G.prefs.edit().remove("intro_download").apply();
		G.prefs.edit().remove("introfirstShowMenu").apply();
		G.prefs.edit().remove("introfirstShowQuran").apply();
		G.prefs.edit().remove("introtourShow").apply();
		G.prefs.edit().remove("introbtnMenusShow").apply();
		G.prefs.edit().remove("introbtnQuranShow").apply();
		G.prefs.edit().remove("introtagsShow").apply();
		G.prefs.edit().remove("intromarksShow").apply();
		G.prefs.edit().remove("intromarksShow").apply();
		G.prefs.edit().remove("introquranLongShow").apply();
		G.prefs.edit().remove("introsuraSearchShow").apply();
		// The toast is the only visible result of the click.
		AppUtils.showShortToast(activity, "برای نمایش راهنما، برنامه را مجددا باز کنید.");
	}
}
