/*
 * Connects audio-focus changes to AudioService. Losing focus always pauses, and sets resumeOnFocus
 * only if G.helper wasn't already paused. Regaining focus resumes only when that flag is set,
 * clears it first, and calls play(false) because focus is already held.
 */
package ir.garvalix.bayan.Services;

import android.util.Log;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.listeners.AudioFocusListener;

final class FocusChangeListener implements AudioFocusListener {
    final AudioService service;

    FocusChangeListener(AudioService audioService) {
        this.service = audioService;
    }

    @Override
    public final void onGainedAudioFocus() {
        Log.i("TAG", "Hi onGainedAudioFocus");
        try {
            if (this.service.resumeOnFocus) {
                this.service.resumeOnFocus = false;
                this.service.play(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLostAudioFocus() {
        Log.i("TAG", "Hi onLostAudioFocus");
        try {
            if (!G.helper.paused) {
                this.service.resumeOnFocus = true;
            }
            this.service.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
