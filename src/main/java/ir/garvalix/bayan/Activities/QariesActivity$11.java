package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;

/**
 * "No" of the export warning in checkStorageAndWarn: only closes the dialog.
 */
final class QariesActivity$11 implements DialogInterface.OnClickListener {
    final QariesActivity activity;

    QariesActivity$11(QariesActivity qariesactivity) {
        activity = qariesactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.cancel();
    }
}
