/*
 * While the shared long-press flag is set, grows the translation sample by one unit every 80 ms.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;

final class SettingActivity$4$1 implements Runnable
{ 
	final SettingActivity$4 owner;

	SettingActivity$4$1(SettingActivity$4 owner)
	{
		this.owner = owner;
	} 

	@Override
	public final void run()
	{
		if (!owner.activity.longPressActive) return;
		owner.activity.translationTextSize += 1;
		owner.textView.setTextSize(owner.activity.translationTextSize);
		// Reposting at twice the aya loop's delay makes the translation size change at half that
		// rate.
		G.handler.postDelayed(this, 80);
	}
}
