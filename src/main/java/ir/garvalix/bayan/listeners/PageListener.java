package ir.garvalix.bayan.listeners;

import android.content.Context;

/**
 * Page callbacks of the reader (QuranActivity.playbackListener, implemented by QuranActivity$1).
 * Pager items run backwards: the previous item is the next Quran page and the next item is the
 * previous Quran page.
 */
public interface PageListener {
	void goToPreviousPage();

	void updatePageHeader(Context context, int page, int sura, int juz);

	void goToNextPage();

	void enableAdjacentPages();

	void onPagesSettled();
}
