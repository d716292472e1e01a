package ir.garvalix.bayan.Activities;

import android.view.View;

/**
 * Posted from onComplete. It hides the bar, keeping its layout space, and hides the
 * showcase.
 */
final class DownloadCompleteRunnable implements Runnable {
    final  DownloadEventListener eventListener;

    DownloadCompleteRunnable(DownloadEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void run() {
        QuranActivity.downloadProgress.setVisibility(View.INVISIBLE);
        this.eventListener.showcaseListener.showcase.build().hide();
    }
}
