/*
 * Runs on its own thread and fills the bar from 0 to 100 by posting one ProgressUpdateRunnable per
 * step, then posts DownloadDoneRunnable.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;

final class DownloadProgressRunnable implements Runnable {
    final  DownloadEventListener eventListener;

    DownloadProgressRunnable(DownloadEventListener eventListener) {
        this.eventListener = eventListener;
    }

    @Override
    public final void run() {
        int max = 100;
        int progress = 0;
        try {
            // audio is already on the device: just animate the bar to full
            for(; progress <= max; ++progress) {
                G.handler.post(new ProgressUpdateRunnable(this, progress));
                // 101 steps at 30 ms each take about 3 s; if the sleep is interrupted, the catch
                // prints the trace and DownloadDoneRunnable is never posted.
                Thread.sleep(30);
            }

            G.handler.post(new DownloadDoneRunnable(this));
        }
        catch(Exception e) {
            e.printStackTrace();
        }

    }
}
