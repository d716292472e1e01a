/*
 * Estimates extraction progress by measuring the audio directory once a second and posting the
 * percentage to G.handler for display. The loop ends as soon as the task's progress dialog is no
 * longer showing.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.StorageInfo;

final class ExtractProgressPoller implements Runnable {
    int dirSoundsSize;
    SoundsExtractTask task;

    ExtractProgressPoller(SoundsExtractTask sounds, int dirSoundsSize) {
        task = sounds;
        this.dirSoundsSize = dirSoundsSize;
    }

    public final void run() {
        try {
            while (task.progressDialog.isShowing()) {
                Thread.sleep(1000L);
                int new_sounds_size = StorageInfo.getDirSizeMb(G.audioDir);
                int growth = new_sounds_size - dirSoundsSize;
                // Growth is taken as a share of the current size: starting at 100 MB and now at
                // 150 MB gives 50 * 100 / 150 = 33.
                int percent = growth * 100 / new_sounds_size;
                G.handler.post(new ExtractProgressUpdater(this, percent));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
}
