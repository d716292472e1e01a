/*
 * Click handler that dismisses the settings dialog and then starts SettingActivity from the owning
 * QuranActivity.
 */
package ir.garvalix.bayan.Activities;

import android.content.Intent;
import android.view.View;

final class QuranActivity$14$8$1$16 implements View.OnClickListener {
    final QuranActivity$14$8$1 parent;

    QuranActivity$14$8$1$16(QuranActivity$14$8$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        this.parent.dialog.dismiss();
        Intent intentSetting = new Intent(this.parent.parent.parent.quranActivity, SettingActivity.class);
        this.parent.parent.parent.quranActivity.startActivity(intentSetting);
    }
}
