/*
 * Estimates move progress by polling the destination folder's size, turning it into a share of the
 * source size and posting each value through G.handler.
 */
package ir.garvalix.bayan.Utils;

import ir.garvalix.bayan.G;

final class ProgressWatcher implements Runnable {
  final MoveFilesTask task;
  final int totalSize;

  ProgressWatcher(MoveFilesTask task, int totalSize) {
    this.task = task;
    this.totalSize = totalSize;
  }

  @Override
  public final void run() {
    try {
      // reports the share already moved every three seconds while the dialog is up
      while (task.progressDialog.isShowing()) {
        Thread.sleep(3000L);
        int movedSize = StorageInfo.getDirSizeMb(task.owner.newDir);
        // Example: 45 MB moved of 180 MB gives 25.
        int percentage = movedSize * 100 / totalSize;
        G.handler.post(new ProgressUpdater(this, percentage));
      }
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }
}
