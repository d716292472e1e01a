/*
 * While the shared long-press flag is set, grows the aya sample by one unit every 40 ms and
 * reposts itself after each step.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;

final class SettingActivity$26$1 implements Runnable
{ 
	final SettingActivity$26 owner;

	SettingActivity$26$1(SettingActivity$26 owner)
	{
		this.owner = owner;
	} 

	@Override
	public final void run()
	{
		// Once a touch listener clears the flag, the next run returns without reposting, which
		// ends the loop.
		if (!owner.activity.longPressActive) return;
		owner.activity.textSize += 1;
		owner.textView.setTextSize(owner.activity.textSize);
		G.handler.postDelayed(this, 40);
	}
}
