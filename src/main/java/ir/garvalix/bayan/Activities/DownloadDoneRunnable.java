package ir.garvalix.bayan.Activities;

import android.view.View;

/**
 * Runs after the animation reaches 100. It hides the bar, with 4 keeping its layout space, hides
 * the showcase and starts playback.
 */
final class DownloadDoneRunnable implements Runnable {
    final  DownloadProgressRunnable progressTask;

    DownloadDoneRunnable(DownloadProgressRunnable progressTask) {
        this.progressTask = progressTask;
    }

    @Override
    public final void run() {
        QuranActivity.downloadProgress.setVisibility(View.INVISIBLE);
        this.progressTask.eventListener.showcaseListener.showcase.build().hide();
        this.progressTask.eventListener.page.playSura(false, false, false);
    }
}
