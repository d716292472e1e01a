package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;

/**
 * OK of the export done dialog: only closes it; files.zip is kept.
 */
final class ExportDoneListener implements DialogInterface.OnClickListener {
    final ZipFolderTask task;

    ExportDoneListener(ZipFolderTask zipfoldertask) {
        task = zipfoldertask;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
