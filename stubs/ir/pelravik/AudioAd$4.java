// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

import android.view.View;

/** The close icon (auclbn) of the playing audio ad: stops it, and the result listener hears USER_CANCEL. */
final class AudioAd$4 implements View.OnClickListener {
    final AudioAd audioAd;

    AudioAd$4(AudioAd audioAd) {
        this.audioAd = audioAd;
    }

    @Override
    public void onClick(View v) {
        audioAd.finish();
        if (audioAd.resultListener != null) audioAd.resultListener.onResult(Dgad.DGAD_RESULT_USER_CANCEL);
    }
}
