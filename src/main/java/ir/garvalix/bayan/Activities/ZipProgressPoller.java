/*
 * Once a second while the export dialog is showing, reads the zip's current size in KB and posts
 * it to G.handler as a share of the source folder size.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;

import java.io.File;

final class ZipProgressPoller implements Runnable {
    ZipFolderTask task;

    ZipProgressPoller(ZipFolderTask zipfoldertask) {
        task = zipfoldertask;
    }

    public final void run() {
        try {
            while (task.progressDialog.isShowing()) {
                Thread.sleep(1000L);
                int new_archive_size = (int) ((new File(task.zipPath)).length() / 1024L);
                // The source size is converted from MB to KB so the units match: 51200 KB written
                // from a 200 MB folder gives 51200 * 100 / 204800 = 25.
                int percent = (new_archive_size * 100) / (1024 * task.activity.archiveSizeMb);
                G.handler.post(new ZipProgressUpdater(this, percent));
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }
}
