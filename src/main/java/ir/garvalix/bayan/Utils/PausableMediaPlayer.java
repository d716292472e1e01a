/*
 * Wraps MediaPlayer so callers can read whether playback is paused and which path is loaded. pause
 * sets paused, start and setDataSource clear it, and stop clears both source and paused.
 */
package ir.garvalix.bayan.Utils;

import android.media.MediaPlayer;

import java.io.IOException;

public final class PausableMediaPlayer extends MediaPlayer{
	/** Indicates whether playback was paused. */
    public boolean paused;
    /** The data source for this player. */
    public String source = null;

	@Override
	public final void pause(){
        super.pause();
        paused = true;
	}

	@Override
	public final void setDataSource(String path) throws IOException{
		super.setDataSource(path);
		// Stored only after super.setDataSource returns, so an IOException leaves the previous
		// source in place.
		source = path;
        paused = false;
    }

	@Override
	public final void start(){
		super.start();
		 paused = false;
	}

	@Override
	public final void stop(){
        super.stop();
        source = null;
        paused = false;
	}
}
