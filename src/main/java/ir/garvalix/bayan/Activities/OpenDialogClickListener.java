package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.view.View;

/**
 * Opens the settings dialog without a title bar.
 */
final class OpenDialogClickListener implements View.OnClickListener {
    final QuranActivity$18 outer;

    OpenDialogClickListener(QuranActivity$18 outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = new Dialog(this.outer.activity, 2131296290);
        dialog.requestWindowFeature(1);
        dialog.setContentView(2130903106);
        // The dialog's views are set up on a background thread
        new Thread(new DialogSetupRunnable(this, dialog)).start();
    }
}
