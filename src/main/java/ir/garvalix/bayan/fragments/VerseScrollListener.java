/*
 * Reports each change of the list's first visible row to the activity listener, passing that aya's
 * page, sura and part as read from group 0. retryCount holds the last reported row, so repeated
 * scroll callbacks at the same row send nothing.
 */
package ir.garvalix.bayan.fragments;

import android.widget.AbsListView;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.models.Aya;

final class VerseScrollListener implements AbsListView.OnScrollListener {

    final QuranPageFragment readerFragment;

    VerseScrollListener(QuranPageFragment readerFragment) {
        this.readerFragment = readerFragment;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                               int totalItemCount) {
        if (this.readerFragment.retryCount != firstVisibleItem) {
            this.readerFragment.retryCount = firstVisibleItem;
            Aya aya = this.readerFragment.ayaList.get(0).get(firstVisibleItem);
            QuranActivity.listener.onAyaVisible(QuranPageFragment.appContext, aya.page,
                    aya.sura, aya.part);
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}
