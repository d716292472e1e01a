/*
 * Handles the positive button of the dialog shown after an import. It deletes the zip at the
 * activity's archivePath, which is the same file the extract task read from.
 */
package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;

import java.io.File;

final class DeleteZipListener implements DialogInterface.OnClickListener {
    SoundsExtractTask task;

    DeleteZipListener(SoundsExtractTask qariesactivity1) {
        task = qariesactivity1;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        (new File(task.activity.archivePath)).delete();
    }
}
