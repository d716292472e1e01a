/*
 * One animation step, run through G.handler: it re-shows the bar and sets it to the stored value,
 * from 0 to 100.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

final class ProgressUpdateRunnable implements Runnable {
    final  DownloadProgressRunnable progressTask;
    final  int progress;

    ProgressUpdateRunnable(DownloadProgressRunnable progressTask, int progress) {
        this.progressTask = progressTask;
        this.progress = progress;
    }

    @Override
    public final void run() {
        QuranActivity.downloadProgress.setVisibility(View.VISIBLE);
        QuranActivity.downloadProgress.setProgress(this.progress);
    }
}
