package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;

/**
 * OK of the "place the zip in G.externalDir" message.
 */
final class ZipNotFoundListener implements DialogInterface.OnClickListener {
    final QariesZipImporter importer;

    ZipNotFoundListener(QariesZipImporter qariesZipImporter) {
        importer = qariesZipImporter;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
