/*
 * Turns download callbacks from the current page into updates of the shared progress bar and the
 * download showcase. Completion, error and cancel are posted to G.handler as small runnables.
 * Ready audio either starts playback at once, or, when the audio already exists, first runs a
 * timed bar animation on a worker thread, which ends by starting playback.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.listeners.DownloadListener;
import ir.garvalix.bayan.reader.QuranPageFragment;

final class DownloadEventListener implements DownloadListener {
    final  QuranPageFragment page;
    final  DownloadShowcaseListener showcaseListener;

    DownloadEventListener(DownloadShowcaseListener showcaseListener, QuranPageFragment page) {
        this.showcaseListener = showcaseListener;
        this.page = page;
    }

    @Override
    public final void onComplete(String status, String message) {
        G.handler.post(new DownloadCompleteRunnable(this));
    }

    @Override
    public final void onError(String status, String message) {
        G.handler.post(new DownloadFailedRunnable(this));
    }

    /**
     * A cancelled download ends the tip the same way as a failed one, so the tip does not stay up.
     */
    @Override
    public final void onCancel(String status, String message) {
        G.handler.post(new DownloadFailedRunnable(this));
    }

    /**
     * Percent updates are ignored, so the bar moves only in the animation started by the "exists"
     * case.
     */
    @Override
    public final void onProgress(String status, int percent) {
    }

    @Override
    public final void onAudioReady(String status, String message) {
        // status must be non-null, since equals is called on it; any status other than "download"
        // or "exists" changes nothing.
        if(status.equals("download")) {
            this.showcaseListener.showcase.build().hide();
            // Playback starts here on the calling thread, while the "exists" case starts it later
            // from DownloadDoneRunnable.
            this.page.playSura(false, false, false);
        }
        else if(status.equals("exists")) {
            QuranActivity.downloadProgress.setVisibility(View.VISIBLE);
            QuranActivity.downloadProgress.setMax(100);
            new Thread(new DownloadProgressRunnable(this)).start();
        }
    }
}
