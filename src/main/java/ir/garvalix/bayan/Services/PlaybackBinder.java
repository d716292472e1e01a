package ir.garvalix.bayan.Services;

import android.os.Binder;

/**
 * Hands the bound AudioService to QuranActivity.
 */
public class PlaybackBinder extends Binder {
    public final AudioService service;

    public PlaybackBinder(AudioService service) {
        this.service = service;
    }
}
