package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;

/**
 * "Yes" of the export warning in checkStorageAndWarn: starts packing the audio folder.
 */
final class QariesActivity$10 implements DialogInterface.OnClickListener {
    final QariesActivity activity;

    QariesActivity$10(QariesActivity qariesactivity) {
        activity = qariesactivity;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        new ZipFolderTask(activity).execute();
    }
}
