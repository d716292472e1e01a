/*
 * Handles a pick in the aya font spinner. It fades out a preview view and leaves the nested end
 * listener to swap the previews when that fade ends. The chosen font name is saved at once,
 * without waiting for the animation.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.FontableTextView;

import java.util.ArrayList;

final class SettingActivity$13 implements AdapterView.OnItemClickListener
{ 
	final SettingActivity activity;
	final ImageView imageView;
	final FontableTextView textView;
	final ArrayList fontNames;
	final AnimSpinner fontSpinner;

	SettingActivity$13(SettingActivity activity, ImageView view, FontableTextView view1, ArrayList list,
					   final AnimSpinner fontspinner)
	{
		this.activity = activity;
		imageView = view;
		textView = view1;
		fontNames = list;
		fontSpinner = fontspinner;
	} 

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		AlphaAnimation alpha = new AlphaAnimation(1.0F, 0.0F);
		alpha.setDuration(400);
		// The position is passed to the end listener, which decides which view to show after the
		// fade.
		alpha.setAnimationListener(new SettingActivity$13$1(this, position));

		// The fade-out runs on the view that the chosen position will show: the image for position
		// 0, the text view otherwise.
		if (position == 0) imageView.startAnimation(alpha);
		else textView.startAnimation(alpha);


		// The name is read through the spinner's current item rather than the click position, and
		// it is saved before the animation ends.
		AppSettings.setAyaFontName((String) fontNames.get(fontSpinner.getCurrentItem()));
	}
}
