package ir.garvalix.bayan.reader;

import android.widget.AbsListView;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.models.AyaItem;

/**
 * Reports the page, sura and juz of the first visible aya only when that item changes, not on
 * every scroll callback.
 */
final class AyaListScrollListener implements AbsListView.OnScrollListener {
	
	final QuranPageFragment fragment;
	
	AyaListScrollListener(QuranPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (fragment.pendingScroll != firstVisibleItem) {
			fragment.pendingScroll = firstVisibleItem;

			AyaItem ayaItem = fragment.arabicAyas.get(0).get(firstVisibleItem);
			QuranActivity.playbackListener.updatePageHeader(QuranPageFragment.context, ayaItem.page, ayaItem.suraNumber, ayaItem.juz);
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
}
