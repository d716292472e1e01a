/*
 * Once the Arabic and translation views are measured, it records each block's line counts. Arabic
 * rows get a fifteenth of the pager height, and translation rows get one translation line's
 * height. Visibility of rows, views and icons is set from suraStartFlags, headerFlags and
 * sajdaFlags. It then scrolls the translation pane to the block at suraPos, calls finishLayout,
 * highlights the current aya when showHint is set, and starts the text fit at 40.
 */
package ir.garvalix.bayan.reader;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.PageViewType;

/**
 * Lays out the rows after the text is measured. The full work runs for isRefresh or the 15-line
 * layout; otherwise it goes to fixAyaMarkerLines.
 */
final class PageRenderedTask implements Runnable {
	
	final QuranPageFragment fragment;
	final boolean isRefresh;
	
	PageRenderedTask(QuranPageFragment fragment, boolean isRefresh) {
		this.fragment = fragment;
		this.isRefresh = isRefresh;
	}
	
	@Override
	public void run() {
		if (isRefresh || fragment.mode == PageViewType.UTH_PAGE_15) {
			for (int i = 0; i < fragment.suraCount; i++) {
				// Counts are stored under block index i, and the translation count is read below
				// as the divisor for the row height.
				fragment.arabicLineCounts.put(i, fragment.arabicViews.get(i)
						.getLineCount());

				fragment.transLineCounts.put(i, fragment.transViews.get(i)
						.getLineCount());

				try {
					// A 1500 px pager gives 100 px rows, each with a 10 px top margin.
					final int height = (QuranActivity.viewPager.getHeight() / 15);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, height);
					params.setMargins(0, 10, 0, 0);

					fragment.arabicRows.get(i).setLayoutParams(params);

					// Non-header blocks get a number icon as tall as the row, with a fifth of that
					// height, 20 px at 100, as top and bottom padding.
					if (!fragment.headerFlags.containsKey(i)) {
						fragment.numberIcons.get(i).setLayoutParams(
								new LinearLayout.LayoutParams(
										ViewGroup.LayoutParams.MATCH_PARENT,
										height));

						fragment.numberIcons.get(i).setPadding(0, height / 5, 0,
								height / 5);
					}
				} catch (Exception e) {
				}

				try {
					// transHeaderHeight ends up as the translation height divided by its line count,
					// which is one line's height, and becomes the row height. Zero lines throws,
					// and that is ignored.
					fragment.transHeaderHeight = fragment.transViews.get(i).getHeight();

					fragment.transHeaderHeight = fragment.transHeaderHeight
							/ fragment.transLineCounts.get(i);

					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT,
							fragment.transHeaderHeight);

					fragment.transRows.get(i).setLayoutParams(params);
				} catch (Exception e) {
				}

				// The flag checks are exclusive and run in this order, so a block that is both a
				// sura start and a header is laid out as a sura start; a block with no flag keeps
				// its current visibility.
				if (fragment.suraStartFlags.containsKey(i)) {

					fragment.arabicRows.get(i).setVisibility(View.VISIBLE);
					fragment.transRows.get(i).setVisibility(View.VISIBLE);

					// On pages 1 and 187, a sura start shows no number icon.
					if (fragment.page == 1 || fragment.page == 187) {
						fragment.numberIcons.get(i).setVisibility(View.GONE);
					} else {
						fragment.numberIcons.get(i).setVisibility(View.VISIBLE);
						fragment.numberIcons.get(i).setColorFilter(
								AppSettings.getAyaTextColor());
					}

				} else if (fragment.headerFlags.containsKey(i)) {
					fragment.arabicRows.get(i).setVisibility(View.VISIBLE);
					fragment.transRows.get(i).setVisibility(View.VISIBLE);

					fragment.arabicViews.get(i).setVisibility(View.GONE);
					fragment.transViews.get(i).setVisibility(View.GONE);

				} else if (fragment.sajdaFlags.containsKey(i)) {
					fragment.arabicRows.get(i).setVisibility(View.GONE);
					fragment.transRows.get(i).setVisibility(View.GONE);

					fragment.numberIcons.get(i).setVisibility(View.VISIBLE);
					fragment.numberIcons.get(i).setColorFilter(
							AppSettings.getAyaTextColor());
				}
			}

			// transY is the height of the blocks before suraPos: view 0 plus row 0 for suraPos 1,
			// or views and rows 0 and 1 for suraPos 2, such as 400 + 60 + 300 + 60 = 820.
			int transY = 0;

			if (fragment.suraPos > 0) {
				transY = fragment.transViews.get(0).getHeight();
				transY += fragment.transRows.get(0).getHeight();

				if (fragment.suraPos == 2) {
					transY += fragment.transViews.get(1).getHeight();
					transY += fragment.transRows.get(1).getHeight();
				}
			}

			// The scroll is posted, so it runs later from arabicScroll's queue rather than inside
			// this pass.
			fragment.arabicScroll.post(new PageRenderedTask$1(PageRenderedTask.this, transY));

			fragment.finishLayout();

			if (fragment.showHint) {
				fragment.highlightCurrent();
			}

			// Every full pass, refreshes included, restarts the text fit at size 40.
			fragment.resizeTextToFit(40);
		} else {
			fragment.fixAyaMarkerLines();
		}
	}
}
