/*
 * Once the player is prepared, sets up the activity's seek bar with the clip's duration from
 * G.helper and schedules the fragment's pendingScroll runnable to run one second later.
 */
package ir.garvalix.bayan.fragments;

import android.media.MediaPlayer;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;

final class MediaPreparedListener implements MediaPlayer.OnPreparedListener {

    final QuranPageFragment readerFragment;

    MediaPreparedListener(QuranPageFragment readerFragment) {
        this.readerFragment = readerFragment;
    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        QuranActivity.initSeekBar(G.helper
                .getDuration());
        G.handler.postDelayed(this.readerFragment.pendingScroll, 1000);
    }
}
