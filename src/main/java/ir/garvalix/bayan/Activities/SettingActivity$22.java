package ir.garvalix.bayan.Activities;

import android.view.View;

final class SettingActivity$22 implements View.OnClickListener
{ 
	final SettingActivity activity;

	SettingActivity$22(SettingActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// The storage choice and any permission request it needs are handled by storageMover.
		activity.storageMover.showStorageDialog();
	}
}
