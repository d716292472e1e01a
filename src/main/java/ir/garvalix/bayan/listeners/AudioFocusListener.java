package ir.garvalix.bayan.listeners;

/**
 * Told by Utils.AudioFocusHelper when the music stream's audio focus is gained or lost.
 */
public interface AudioFocusListener {
    void onGainedAudioFocus();

    void onLostAudioFocus();
}
