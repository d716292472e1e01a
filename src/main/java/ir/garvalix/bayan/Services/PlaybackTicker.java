/*
 * While G.helper is playing, it reasserts the playing notification via startForeground and reposts
 * itself after progressDelay ms. When playback stops it isn't rescheduled, and a null builder's
 * exception is caught.
 */
package ir.garvalix.bayan.Services;

import ir.garvalix.bayan.G;

final class PlaybackTicker implements Runnable {
    final AudioService service;

    PlaybackTicker(AudioService audioService) {
        this.service = audioService;
    }

    public final void run() {
        try {
            if (G.helper.isPlaying()) {
                this.service.startForeground(101, this.service.playingNotification.build());
                G.handler.postDelayed(this.service.foregroundUpdater, this.service.progressDelay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
