package ir.garvalix.bayan.Utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.os.Build;

import ir.garvalix.bayan.listeners.AudioFocusListener;

///////////////////////////////////////////////////////////////////////////
//////// Note: This code uses APIs introduced in Android SDK 8. ///////////
///////////////////////////////////////////////////////////////////////////
@TargetApi(Build.VERSION_CODES.FROYO) public final class AudioFocusHelper implements OnAudioFocusChangeListener{
    AudioFocusListener listener;
    Context context;
    /** AudioManager reference. */
    AudioManager mAudioManager;

    /**
     * The AudioManager is fetched once here. The listener may be null, and then focus changes are
     * ignored.
     */
    public AudioFocusHelper(Context con, AudioFocusListener service){
        context = con;
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        listener = service;
    }

    /** Requests audio focus. Returns whether request was successful or not. */
    public final boolean requestFocus(){
        // Asks for lasting focus on the music stream. Returns true only when the request is
        // granted at once.
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED  == mAudioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    /** Abandons audio focus. Returns whether request was successful or not. */
    public final boolean abandonFocus(){
        return AudioManager.AUDIOFOCUS_REQUEST_GRANTED ==  mAudioManager.abandonAudioFocus(this);
    }

    /** Called by AudioManager on audio focus changes. We implement this by calling our listener. */
    @Override
    public final void onAudioFocusChange(int focusChange){
        if (listener == null) return;
        // Focus values not listed below are ignored.
        switch(focusChange){
            case AudioManager.AUDIOFOCUS_GAIN:
                listener.onGainedAudioFocus();
                break;
            // Lasting and transient loss are both reported to the listener as a plain loss.
            case AudioManager.AUDIOFOCUS_LOSS:
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                listener.onLostAudioFocus();
                break;
            // Ducking is not treated separately. The listener is told focus was lost rather than
            // asked to lower volume.
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                listener.onLostAudioFocus();
                break;
        }
    }
}
