package ir.garvalix.bayan.Utils;

/**
 * Posted by ProgressWatcher on the UI thread: shows the moved share in the progress dialog.
 */
final class ProgressUpdater implements Runnable {
  final ProgressWatcher watcher;
  final int percentage;

  ProgressUpdater(ProgressWatcher watcher, int percentage) {
    this.watcher = watcher;
    this.percentage = percentage;
  }

  @Override
  public final void run() {
    watcher.task.progressDialog.setMessage("در حال انتقال فایل ها - " + percentage + "%");
  }
}
