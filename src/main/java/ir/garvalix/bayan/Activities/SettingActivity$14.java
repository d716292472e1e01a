package ir.garvalix.bayan.Activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;

import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.FontableTextView;

import java.util.ArrayList;

/**
 * Translation font spinner handler: fades the translation sample out, and saves the translation
 * font name at once.
 */
final class SettingActivity$14 implements AdapterView.OnItemClickListener
{
	final SettingActivity activity;
	final FontableTextView textView;
	final ArrayList fontNames;
	final AnimSpinner fontSpinner;

	SettingActivity$14(SettingActivity activity, FontableTextView view, ArrayList list, AnimSpinner fontspinner)
	{
		this.activity = activity;
		textView = view;
		fontNames = list;
		fontSpinner = fontspinner;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The new font is set in SettingActivity$14$1 when the fade ends.
		AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
		alpha.setDuration(400);
		alpha.setAnimationListener(new SettingActivity$14$1(this, position));
		textView.startAnimation(alpha);
		AppSettings.setTransFontName((String) fontNames.get(fontSpinner.getCurrentItem()));
	}
}
