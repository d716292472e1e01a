/*
 * Resumes playback on the page that QuranActivity reports as current, which need not be the
 * fragment that created the task, and does nothing when there is no current page.
 */
package ir.garvalix.bayan.fragments;

import ir.garvalix.bayan.Activities.QuranActivity;

final class ResumeTask implements Runnable {

    final QuranPageFragment readerFragment;

    ResumeTask(QuranPageFragment readerFragment) {
        this.readerFragment = readerFragment;
    }

    @Override
    public final void run() {
        final QuranPageFragment page =
                QuranActivity.getCurrentPage();
        if (page != null) {
            page.togglePlayback(false, false, false);
        }
    }
}
