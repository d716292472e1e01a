/*
 * Click handler that closes the settings dialog and then opens SettingActivity from the activity
 * the dialog belongs to.
 */
package ir.garvalix.bayan.Activities;

import android.content.Intent;
import android.view.View;

final class OpenSettingsClickListener implements View.OnClickListener
{
    final DialogSetupRunnable owner;

    OpenSettingsClickListener(final DialogSetupRunnable owner)
    {
     this.owner = owner;   
    
}

    @Override
    public final void onClick(final View view) {
        this.owner.dialog.dismiss();
        final Intent intent = new Intent(this.owner.outer.outer.activity, SettingActivity.class);
        this.owner.outer.outer.activity.startActivity(intent);
    }
}
