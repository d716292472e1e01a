package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;

/**
 * "No" for the zip found in G.externalDir: with flag set the picker opens instead, otherwise the
 * dialog only closes.
 */
final class DeclineFoundZipListener implements DialogInterface.OnClickListener {
    final QariesZipImporter importer;
    final boolean flag;

    DeclineFoundZipListener(QariesZipImporter qariesZipImporter, boolean flag) {
        importer = qariesZipImporter;
        this.flag = flag;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        if (flag)
            importer.pickZipFile();
        else
            dialoginterface.dismiss();
    }
}
