/*
 * While the long-press flag is set, shrinks the translation sample by one unit every 80 ms.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;

final class SettingActivity$6$1 implements Runnable
{ 
	final SettingActivity$6 owner;

	SettingActivity$6$1(SettingActivity$6 owner)
	{
		this.owner = owner;
	} 

	@Override
	public final void run()
	{
		if (!owner.activity.longPressActive) return;
		// At size 1 the loop clears the flag itself and stops without reposting, so the repeat
		// never takes the size below 1.
		if (owner.activity.translationTextSize < 2)
		{
			owner.activity.longPressActive = false;
			return;
		}
		owner.activity.translationTextSize -= 1;
		owner.textView.setTextSize(owner.activity.translationTextSize);
		G.handler.postDelayed(this, 80);
	}
}
