// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

import android.app.Activity;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.json.JSONObject;

import java.io.File;

/**
 * The audio ad: loaded on a worker thread from the ad folder's audio.json (or
 * audio_<language>.json) {"audio": file}. Dgad.showAudio plays it with a small control; a show
 * asked for before it is ready (pendingShow) runs when the load ends.
 */
final class AudioAd {
    OnAudioDownloadCompleteListener downloadCompleteListener, pendingShow;
    OnAudioResultListener resultListener;
    OnAvailableAudioListener availableListener;
    String audioPath = "";
    boolean loading, cancelled, playing, viewsBuilt, failed, autoShow, reloadNes;
    RelativeLayout controlLayout;
    CircleProgressView progressCircle;
    MediaPlayer mediaPlayer;
    int duration;
    final Handler handler = new Handler(Looper.getMainLooper());
    private final Context context;
    private final String language;

    /** Shows the played share of the ad, every 100 ms while it plays. */
    final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer != null && playing) {
                    progressCircle.setProgress(mediaPlayer.getCurrentPosition());
                    handler.postDelayed(this, 100);
                }
            } catch (Exception ignored) {
            }
        }
    };

    /** Shows the seconds left, once a second while it plays. */
    final Runnable timeUpdater = new Runnable() {
        @Override
        public void run() {
            try {
                if (mediaPlayer != null && playing) {
                    progressCircle.indeterminate = false;
                    progressCircle.setText(String.valueOf((duration - mediaPlayer.getCurrentPosition()) / 1000));
                    handler.postDelayed(this, 1000);
                }
            } catch (Exception ignored) {
            }
        }
    };

    AudioAd(Activity activity) {
        this(activity, null);
    }

    AudioAd(Activity activity, String language) {
        context = activity.getApplicationContext();
        this.language = language;
        load();
    }

    /** Ready to play; when not, and no load is running, a new load starts. */
    boolean isFresh() {
        boolean fresh = !reloadNes && !audioPath.equals("") && new File(audioPath).isFile();
        if (!fresh && !loading) load();
        return fresh;
    }

    /** The ad could not be played: the control goes and the result listener hears FAILED. */
    void notifyFailure() {
        failed = true;
        finish();
        if (resultListener != null) resultListener.onResult(Dgad.DGAD_RESULT_FAILED);
    }

    /** Ends a play: stops the player and the updaters and removes the control. */
    void finish() {
        playing = false;
        AdConfig.audioShowing = false;
        handler.removeCallbacks(progressUpdater);
        handler.removeCallbacks(timeUpdater);
        if (mediaPlayer != null) {
            try {
                mediaPlayer.release();
            } catch (Exception ignored) {
            }
            mediaPlayer = null;
        }
        if (controlLayout != null && controlLayout.getParent() != null) {
            ((ViewGroup) controlLayout.getParent()).removeView(controlLayout);
        }
        controlLayout = null;
    }

    private void load() {
        loading = true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                JSONObject json = language == null ? null : DeviceUtils.readJson(context, "audio_" + language + ".json");
                if (json == null) json = DeviceUtils.readJson(context, "audio.json");
                String name = json == null ? "" : json.optString("audio", "");
                final File file = new File(DeviceUtils.adDir(context), name);
                final boolean ok = !name.equals("") && file.isFile();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        loading = false;
                        if (ok) {
                            audioPath = file.getPath();
                            reloadNes = false;
                        }
                        OnAudioDownloadCompleteListener complete = downloadCompleteListener, show = pendingShow;
                        OnAvailableAudioListener available = availableListener;
                        downloadCompleteListener = null;
                        pendingShow = null;
                        availableListener = null;
                        if (complete != null) complete.onResponse(ok);
                        if (available != null) available.onResponse(ok);
                        if (show != null) {
                            autoShow = cancelled;
                            cancelled = false;
                            show.onResponse(ok);
                        }
                    }
                });
            }
        }).start();
    }
}
