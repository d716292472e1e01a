/*
 * Download-complete callback for one audio ad. When the download succeeded and the ad's autoShow
 * flag is set, it shows the audio through Dgad. In every case it then clears autoShow, so a later
 * completion does not show the ad unless the flag is set again.
 */
package ir.pelravik;

import android.app.Activity;

class Audio$4 implements OnAudioDownloadCompleteListener {
    final AudioAd audioAd;
    final Activity activity;

    Audio$4(AudioAd audioAd, Activity activity) {
        this.audioAd = audioAd;
        this.activity = activity;
    }

    @Override
    public void onResponse(boolean responseState) {
        if(responseState && audioAd.autoShow)
            Dgad.showAudio(activity);

        audioAd.autoShow = false;
    }
}
