/*
 * On a long press of a list row, stores that row's aya from group suraPos as currentAya and
 * records its position and group as the hints that the long-click dialog's actions read. It then
 * posts the fragment's scrollTask at once, and returning true consumes the press.
 */
package ir.garvalix.bayan.fragments;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.G;

final class VerseItemLongClickListener implements AdapterView.OnItemLongClickListener {

    final QuranPageFragment readerFragment;

    VerseItemLongClickListener(QuranPageFragment readerFragment) {
        this.readerFragment = readerFragment;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        this.readerFragment.currentAya =
                this.readerFragment.ayaList.get(this.readerFragment.suraPos).get(position);
        this.readerFragment.ayaCountHint = position;
        this.readerFragment.suraCountHint = this.readerFragment.suraPos;
        G.handler.post(this.readerFragment.scrollTask);
        return true;
    }
}
