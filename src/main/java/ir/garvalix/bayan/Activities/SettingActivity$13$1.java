/*
 * Finishes the font preview swap after the fade-out. It shows the image placeholder for position
 * 0, or the text sample in the chosen font for any other position, and then fades that view back
 * in.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class SettingActivity$13$1 implements Animation.AnimationListener
{ 
	final SettingActivity$13 owner;
	/**
	 * Spinner position; 0 is the entry whose preview is an image rather than text.
	 */
	final int position;

	SettingActivity$13$1(SettingActivity$13 owner, int position)
	{
		this.owner = owner;
		this.position = position;
	} 

	@Override
	public final void onAnimationEnd(Animation arg0)
	{
		if (position == 0)
		{
			owner.imageView.setVisibility(View.VISIBLE);
			owner.textView.setVisibility(View.GONE);
		} else
		{
			owner.imageView.setVisibility(View.GONE);
			owner.textView.setVisibility(View.VISIBLE);
			// fontNames runs parallel to the spinner labels, so the position gives the asset name
			// to load.
			owner.textView.setFontFromAsset(owner.activity, (String) owner.fontNames.get(position));
		}
		// This fade-in lasts 400 ms, the same as the owner's fade-out, so the swap takes equal
		// time out and in.
		AlphaAnimation aa = new AlphaAnimation(0.0F, 1.0F);
		aa.setDuration(400);
		if (position == 0) owner.imageView.startAnimation(aa);
		else owner.textView.startAnimation(aa);
	}

	@Override
	public final void onAnimationRepeat(Animation arg0)
	{

	}

	@Override
	public final void onAnimationStart(Animation arg0)
	{

	}
}
