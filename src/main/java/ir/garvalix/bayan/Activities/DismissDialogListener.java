/*
 * Handles the negative button of the dialog shown after an import. It only cancels the dialog, so
 * the imported zip stays on disk.
 */
package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    SoundsExtractTask task;

    DismissDialogListener(SoundsExtractTask qariesactivity1) {
        task = qariesactivity1;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
