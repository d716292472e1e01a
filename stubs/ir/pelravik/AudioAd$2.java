// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

import android.media.MediaPlayer;

/** The audio ad's player failed. */
final class AudioAd$2 implements MediaPlayer.OnErrorListener {
    final AudioAd audioAd;

    AudioAd$2(AudioAd audioAd) {
        this.audioAd = audioAd;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        audioAd.notifyFailure();
        return true;
    }
}
