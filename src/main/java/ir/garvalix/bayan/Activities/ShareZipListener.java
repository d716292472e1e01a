package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * "Share" of the export done dialog: sends files.zip through the system share chooser. The file
 * is handed out through the app's FileProvider, since file:// URIs may not leave the app.
 */
final class ShareZipListener implements DialogInterface.OnClickListener {
    final ZipFolderTask task;

    ShareZipListener(ZipFolderTask zipfoldertask) {
        task = zipfoldertask;
    }

    public final void onClick(DialogInterface dialoginterface, int i) {
        Uri uri = FileProvider.getUriForFile(task.activity, task.activity.getPackageName() + ".fileprovider", new File(task.zipPath));
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("application/zip");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        task.activity.startActivity(Intent.createChooser(intent, "ارسال به"));
    }
}
