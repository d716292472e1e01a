package ir.garvalix.bayan.Activities;

/**
 * Posted through G.handler once per animation step. It makes the bar visible and sets its value.
 */
final class ProgressUpdateRunnable implements Runnable {
    final  DownloadProgressRunnable progressTask;
    final  int progress;

    ProgressUpdateRunnable(DownloadProgressRunnable progressTask, int progress) {
        this.progressTask = progressTask;
        this.progress = progress;
    }

    @Override
    public final void run() {
        QuranActivity.downloadProgress.setVisibility(0);
        QuranActivity.downloadProgress.setProgress(this.progress);
    }
}
