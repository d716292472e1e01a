package ir.garvalix.bayan.Activities;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class SettingActivity$14$1 implements Animation.AnimationListener
{
	final SettingActivity$14 owner;
	final int position;

	SettingActivity$14$1(SettingActivity$14 owner, int position)
	{
		this.owner = owner;
		this.position = position;
	}

	/**
	 * Runs when the fade-out ends: applies the chosen font to the translation sample, then fades
	 * it back in over 400 ms.
	 */
	@Override
	public final void onAnimationEnd(Animation arg0)
	{
		owner.textView.setFontFromAsset(owner.activity, (String) owner.fontNames.get(position));
		AlphaAnimation aa = new AlphaAnimation(0.0F, 1.0F);
		aa.setDuration(400);
		owner.textView.startAnimation(aa);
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
