/*
 * Click handler that toggles playback on the current page fragment, if there is one, with all
 * three flags false. It then refreshes the play button whether or not a page was found.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.fragments.QuranPageFragment;

final class QuranActivity$14$4 implements View.OnClickListener {
    final QuranActivity$14 parent;

    QuranActivity$14$4(QuranActivity$14 parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        QuranPageFragment f = QuranActivity.getCurrentPage();
        if (f != null) {
            f.togglePlayback(false, false, false);
        }
        QuranActivity.updatePlayButton();
    }
}
