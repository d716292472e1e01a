/*
 * For a tap on a row of the list, plays the aya at that position in group 0, but only when
 * QuranActivity.togglePanel returns true. The list's positions are used as positions within group
 * 0.
 */
package ir.garvalix.bayan.fragments;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Activities.QuranActivity;

final class VerseItemClickListener implements AdapterView.OnItemClickListener {

    final QuranPageFragment readerFragment;

    VerseItemClickListener(QuranPageFragment readerFragment) {
        this.readerFragment = readerFragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (QuranActivity.togglePanel()) {
            this.readerFragment.playAya(this.readerFragment.ayaList.get(0).get(position), position, 0,
                    false, false, false);
        }
    }
}
