// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

import android.media.AudioManager;
import android.media.MediaPlayer;

/** The audio ad played to its end: it is used up, and the result listener hears OK. */
final class AudioAd$3 implements MediaPlayer.OnCompletionListener {
    final AudioAd audioAd;
    final AudioManager audioManager;

    AudioAd$3(AudioAd audioAd, AudioManager audioManager) {
        this.audioAd = audioAd;
        this.audioManager = audioManager;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (audioAd.failed) return;
        audioAd.reloadNes = true;
        audioAd.finish();
        if (audioAd.resultListener != null) audioAd.resultListener.onResult(Dgad.DGAD_RESULT_OK);
    }
}
