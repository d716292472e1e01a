/*
 * While the player is playing in translation mode 3, shows the current position and duration and
 * reposts itself every second. When either condition fails it stops reposting, and a player error
 * is printed and ends the loop in the same way.
 */
package ir.garvalix.bayan.fragments;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;

final class ProgressUpdater implements Runnable {

    final QuranPageFragment readerFragment;

    ProgressUpdater(QuranPageFragment readerFragment) {
        this.readerFragment = readerFragment;
    }

    @Override
    public final void run() {
        try {
            if (G.helper.isPlaying() && this.readerFragment.translationMode == 3) {
                QuranActivity.showProgress(G.helper.getCurrentPosition(),
                        G.helper.getDuration());
                G.handler.postDelayed(this, 1000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
