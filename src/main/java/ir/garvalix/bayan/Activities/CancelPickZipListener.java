package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;

/**
 * Cancel before the system picker: only closes the dialog.
 */
final class CancelPickZipListener implements DialogInterface.OnClickListener {
    final QariesZipImporter importer;

    CancelPickZipListener(QariesZipImporter qariesZipImporter) {
        importer = qariesZipImporter;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
