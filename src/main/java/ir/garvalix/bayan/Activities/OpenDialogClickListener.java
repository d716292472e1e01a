/*
 * Builds an untitled dialog from dialog_setting and passes it to DialogSetupRunnable on a new
 * thread, which fills its views and posts the call that shows it.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import ir.garvalix.bayan.R;

final class OpenDialogClickListener implements View.OnClickListener {
    final QuranActivity$18 outer;

    OpenDialogClickListener(QuranActivity$18 outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = new Dialog(this.outer.activity, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_setting);
        // The dialog's views are set up on a background thread
        new Thread(new DialogSetupRunnable(this, dialog)).start();
    }
}
