/*
 * After an error or cancel, the bar is made INVISIBLE first and then the showcase is hidden; an
 * exception from hiding is only printed, so it does not escape the posted runnable.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

final class DownloadFailedRunnable implements Runnable {
    final  DownloadEventListener eventListener;

    DownloadFailedRunnable(DownloadEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void run() {
        QuranActivity.downloadProgress.setVisibility(View.INVISIBLE);
        try {
            this.eventListener.showcaseListener.showcase.build().hide();
        }
        catch(Exception e) {
            e.printStackTrace();
        }

    }
}
