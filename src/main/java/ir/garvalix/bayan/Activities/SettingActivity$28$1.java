/*
 * While the long-press flag is set, shrinks the aya sample by one unit every 40 ms.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;

final class SettingActivity$28$1 implements Runnable
{ 
	final SettingActivity$28 owner;

	SettingActivity$28$1(SettingActivity$28 owner)
	{
		this.owner = owner;
	} 

	@Override
	public final void run()
	{
		if (!owner.activity.longPressActive) return;
		// At size 1 the loop clears the flag itself and stops, so the repeat never takes the size
		// below 1.
		if (owner.activity.textSize < 2)
		{
			owner.activity.longPressActive = false;
			return;
		}
		owner.activity.textSize -= 1;
		owner.textView.setTextSize(owner.activity.textSize);
		G.handler.postDelayed(this, 40);
	}
}
