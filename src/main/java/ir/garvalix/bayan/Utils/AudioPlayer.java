/*
 * Wraps MediaPlayer to remember the path last given and whether playback is paused, so callers can
 * ask what is loaded; pause sets the flag, and start, stop and a non-empty setDataSource clear it.
 */
package ir.garvalix.bayan.Utils;

import android.media.MediaPlayer;

import java.io.IOException;

public final class AudioPlayer extends MediaPlayer
{
    String dataSource;
    public boolean paused;

    public AudioPlayer()
    {
        dataSource = null;
    }

    // an empty (or, after stop, cleared) source is reported as null unless asked for as it is
    public final String getDataSource(boolean empty)
    {
        if (empty == true)
        {
            return dataSource;
        }
        else
        {
            return "".equals(dataSource) ? null : dataSource;
        }
    }

    @Override
    public final void pause()
    {
        paused = true;
        super.pause();
    }

    @Override
    public final void setDataSource(String path) throws IOException{
        if (path.equals(""))
        {
            // An empty path is only recorded; the player's real source and the paused flag stay as
            // they were.
            dataSource = path;
        }
        else
        {
            super.setDataSource(path);
            dataSource = path;
            paused = false;
        }
    }

    @Override
    public final void start()
    {
        super.start();
        paused = false;
    }

    @Override
    public final void stop()
    {
        super.stop();
        dataSource = null;
        paused = false;
    }
}
