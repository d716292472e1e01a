package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;

/**
 * "Yes" for the zip found in G.externalDir: it becomes the archive to import.
 */
final class ImportFoundZipListener implements DialogInterface.OnClickListener {
    final QariesZipImporter importer;
    final String path;

    ImportFoundZipListener(QariesZipImporter qariesZipImporter, String s) {
        importer = qariesZipImporter;
        path = s;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        importer.activity.archivePath = path;
        new SoundsExtractTask(importer.activity).execute("");
    }
}
