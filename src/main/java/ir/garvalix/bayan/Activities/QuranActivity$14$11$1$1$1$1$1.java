/*
 * Its a() shows the download progress bar, installs an AudioDownloader on the current page
 * fragment and asks that fragment to toggle playback, then refreshes the play button. The stored
 * task is passed down so the downloader's callbacks can call task.a() when they finish.
 */
package ir.garvalix.bayan.Activities;

import b.a.a.a.h;
import ir.garvalix.bayan.fragments.QuranPageFragment;

final class QuranActivity$14$11$1$1$1$1$1
    implements b.a.a.a.f
{

    QuranActivity$14$11$1$1$1$1$1(final QuranActivity$14$11$1$1$1$1 parent, h task)
    {
        this.parent = parent;
        this.task = task;
    }

    @Override
    public final void a()
    {
        QuranActivity.downloadProgress.setVisibility(0);
        QuranPageFragment fragment = QuranActivity.getCurrentPage();
        // With no current page nothing is toggled, yet the progress bar stays visible and the play
        // button is still refreshed.
        if(fragment != null)
        {
            // The downloader is set before togglePlayback, so any callbacks that call triggers
            // reach this listener's chain.
            fragment.downloader = new QuranActivity$14$11$1$1$1$1$1$1(this, fragment);
            fragment.togglePlayback(false, false, true);
        }
        QuranActivity.updatePlayButton();
    }

    @Override
    public final void b()
    {
    }

    private final QuranActivity$14$11$1$1$1$1 parent;
    final h task;
}
