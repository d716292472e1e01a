/*
 * Scrolls the reader so the selected aya, or the whole range of a multi-aya hint, comes into view,
 * first in the Arabic scroll view and then in the translation scroll view. For each side it finds
 * the line where the first aya's text starts and the top of the line that holds the last aya's
 * number label. It turns both into offsets in the scroll content by adding the heights of earlier
 * sura views and their headers. A scroll is posted only when either offset lies outside the
 * visible window. Any exception outside the inner catches ends the task with no scroll.
 */
package ir.garvalix.bayan.reader;

import android.text.Layout;

import ir.garvalix.bayan.Utils.AppUtils;

/**
 * Bound to one fragment, and each run recomputes everything from that fragment's current fields,
 * so it can be posted again after the selection changes.
 */
final class PageScrollTask implements Runnable {
	
	final QuranPageFragment fragment;
	
	PageScrollTask(QuranPageFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		try {
			int arabicY;
			int transY;

			final int sura = fragment.suraPos;
			final int from;
			final int to;

			// A multi-aya hint covers its whole range; otherwise from and to are both the selected
			// aya, so start and end come from the same aya.
			if (fragment.isMultiHint) {
				from = fragment.multiHintFrom;
				to = fragment.multiHintTo;
			} else {
				from = fragment.ayaPos;
				to = fragment.ayaPos;
			}

			// Character position of the first aya's text within the whole view text; start is a
			// line index here and becomes a pixel top further down.
			int startOffset = fragment.arabicViews.get(sura).getText().toString().indexOf(fragment.arabicAyas.get(sura).get(from).text);

			int start = fragment.arabicViews.get(sura).getLayout()
					.getLineForOffset(startOffset);

			// The end is found through the last aya's number label, not its text, and is taken as
			// the pixel top of the line that holds that label.
			int endOffset = fragment.arabicViews.get(sura).getText().toString().indexOf(
					AppUtils.formatNumberLabel(true, true, fragment.arabicAyas.get(sura).get(to).ayaNumber));
			int end = fragment.arabicViews.get(sura).getLayout().getLineTop(
					fragment.arabicViews.get(sura).getLayout().getLineForOffset(
							endOffset));

			// A top of 0 places the label on the first line, so the search is repeated for the
			// label preceded by a newline, which matches only a label that begins a line, and end
			// is recomputed from that match.
			if (end == 0) {
				endOffset = fragment.arabicViews.get(sura).getText().toString().indexOf(
						"\n" + AppUtils.formatNumberLabel(true, true, fragment.arabicAyas.get(sura).get(to).ayaNumber));
				end = fragment.arabicViews.get(sura).getLayout().getLineTop(
						fragment.arabicViews.get(sura).getLayout().getLineForOffset(
								endOffset));
			}

			int visibleHeight = fragment.arabicScroll.getHeight();
			int currentScroll = fragment.arabicScroll.getScrollY();

			Layout l = fragment.arabicViews.get(sura).getLayout();

			int lineCount;

			// Counts the lines that the visible window spans. If the layout throws, one line is
			// assumed so the division below still has a divisor.
			try {
				lineCount = l.getLineForVertical(currentScroll + visibleHeight)
						- l.getLineForVertical(currentScroll);
			} catch (Exception e) {
				lineCount = 1;
				e.printStackTrace();
			}
			// A window inside a single line gives 0, which would divide by zero when lineHeight is
			// computed.
			if (lineCount == 0) {
				lineCount = 1;
			}

			// For scroll 200, height 1000 and 10 lines, lineHeight is 100 and maxScroll 1100, so a
			// range on the last visible line still triggers a scroll.
			int lineHeight = visibleHeight / lineCount;
			int maxScroll = (currentScroll + visibleHeight) - lineHeight;

			// falls back to the line number when the line top cannot be computed
			arabicY = start;

			try {
				// Slot views 0 to 2 are stacked, so a slot's offset is the full text height of
				// each view above it, read as the top of line arabicLineCounts.get(i), plus the
				// line top inside its own view. For slot 1, with 800 px of text in view 0 and a
				// start line top of 150, arabicY is 950 and end also gains 800.
				if (sura == 0) {
					arabicY = fragment.arabicViews.get(0).getLayout()
							.getLineTop(start);

				} else if (sura == 1) {
					arabicY = fragment.arabicViews.get(0).getLayout()
							.getLineTop(fragment.arabicLineCounts
									.get(0))
							+ fragment.arabicViews.get(1).getLayout()
							.getLineTop(start);

					end += fragment.arabicViews.get(0)
							.getLayout()
							.getLineTop(
									fragment.arabicLineCounts
											.get(0));

				} else if (sura == 2) {
					arabicY = fragment.arabicViews.get(0)
							.getLayout()
							.getLineTop(
									fragment.arabicLineCounts.get(0))
							+ fragment.arabicViews.get(1)
							.getLayout()
							.getLineTop(
									fragment.arabicLineCounts.get(1))
							+ fragment.arabicViews.get(2).getLayout()
							.getLineTop(start);

					end += fragment.arabicViews.get(0)
							.getLayout()
							.getLineTop(
									fragment.arabicLineCounts
											.get(0))
							+ fragment.arabicViews.get(1)
							.getLayout()
							.getLineTop(
									fragment.arabicLineCounts.get(1));
				}

				// Each header above the range adds arabicHeaderHeight: one for every earlier slot
				// that starts a sura, and one for the slot itself only when the range does not
				// begin at its first aya (from != 0). For slot 2, with flags on slots 0 and 2,
				// from 3 and a header of 120, both values rise by 240.
				if (sura == 0) {
					if (fragment.suraStartFlags.containsKey(sura) && from != 0) {
						arabicY += fragment.arabicHeaderHeight;
						end += fragment.arabicHeaderHeight;
					}

				} else if (sura == 1) {
					if (fragment.suraStartFlags.containsKey(0)) {
						arabicY += fragment.arabicHeaderHeight;
						end += fragment.arabicHeaderHeight;
					}
					if (fragment.suraStartFlags.containsKey(1) && from != 0) {
						arabicY += fragment.arabicHeaderHeight;
						end += fragment.arabicHeaderHeight;
					}

				} else if (sura == 2) {
					if (fragment.suraStartFlags.containsKey(0)) {
						arabicY += fragment.arabicHeaderHeight;
						end += fragment.arabicHeaderHeight;
					}
					if (fragment.suraStartFlags.containsKey(1)) {
						arabicY += fragment.arabicHeaderHeight;
						end += fragment.arabicHeaderHeight;
					}
					if (fragment.suraStartFlags.containsKey(2) && from != 0) {
						arabicY += fragment.arabicHeaderHeight;
						end += fragment.arabicHeaderHeight;
					}

				}
			} catch (Exception e) {
				// On failure, arabicY and end keep what was summed so far, and the visibility
				// check below still uses them.
				e.printStackTrace();
			}

			// A scroll happens when either the range's top or the top of its last line falls
			// outside [currentScroll, maxScroll]. The posted task is given arabicY, not end.
			if (arabicY < currentScroll || arabicY > maxScroll
					|| end < currentScroll || end > maxScroll) {
				fragment.arabicScroll.post(new PageScrollTask$1(PageScrollTask.this, arabicY));
			}

			// The same steps repeat for the translation, with transHeaderHeight as the header height
			// and labels built with the second argument false. The translation holds no label of
			// its own, so its start is searched from the label of the aya before it.
			startOffset = fragment.transViews.get(sura).getText().toString().indexOf(fragment.transAyas.get(sura).get(from).translationText,
					from > 0 ? fragment.transViews.get(sura).getText().toString().indexOf(
							AppUtils.formatNumberLabel(true, false, fragment.transAyas.get(sura).get(from - 1).ayaNumber)) : 0);

			start = fragment.transViews.get(sura).getLayout()
					.getLineForOffset(startOffset);

			endOffset = fragment.transViews.get(sura).getText().toString().indexOf(
					AppUtils.formatNumberLabel(true, false, fragment.transAyas.get(sura).get(to).ayaNumber));

			end = fragment.transViews.get(sura).getLayout().getLineTop(
					fragment.transViews.get(sura).getLayout().getLineForOffset(
							endOffset));

			// The same first-line retry as on the Arabic side, using the translation form of the
			// label.
			if (end == 0) {
				endOffset = fragment.transViews.get(sura).getText().toString().indexOf(
						"\n" + AppUtils.formatNumberLabel(true, false, fragment.transAyas.get(sura).get(to).ayaNumber));
				end = fragment.transViews.get(sura).getLayout().getLineTop(
						fragment.transViews.get(sura).getLayout().getLineForOffset(
								endOffset));
			}

			// The window is now transScroll's, so this side's visibility is judged separately from
			// the Arabic side.
			visibleHeight = fragment.transScroll.getHeight();
			currentScroll = fragment.transScroll.getScrollY();

			l = fragment.transViews.get(sura).getLayout();
			try {
				lineCount = l.getLineForVertical(currentScroll + visibleHeight)
						- l.getLineForVertical(currentScroll);
			} catch (Exception e) {
				lineCount = 1;
				e.printStackTrace();
			}
			if (lineCount == 0) {
				lineCount = 1;
			}

			lineHeight = visibleHeight / lineCount;
			maxScroll = (currentScroll + visibleHeight) - lineHeight;

			// As with arabicY, the raw line index stays in place if the pixel computation below
			// throws.
			transY = start;

			try {
				// Heights of earlier translation views come from transLineCounts, so transY is in
				// transScroll's coordinates.
				if (sura == 0) {
					transY = fragment.transViews.get(0).getLayout()
							.getLineTop(start);

				} else if (sura == 1) {
					transY = fragment.transViews.get(0).getLayout()
							.getLineTop(
									fragment.transLineCounts.get(0))
							+ fragment.transViews.get(1).getLayout()
							.getLineTop(start);
					end += fragment.transViews.get(0).getLayout()
							.getLineTop(
									fragment.transLineCounts.get(0));

				} else if (sura == 2) {
					transY = fragment.transViews.get(0).getLayout()
							.getLineTop(
									fragment.transLineCounts.get(0))
							+ fragment.transViews.get(1).getLayout()
							.getLineTop(
									fragment.transLineCounts.get(1))
							+ fragment.transViews.get(2).getLayout()
							.getLineTop(start);

					end += fragment.transViews.get(0).getLayout()
							.getLineTop(
									fragment.transLineCounts.get(0))
							+ fragment.transViews.get(1).getLayout()
							.getLineTop(
									fragment.transLineCounts.get(1));
				}
				// Headers are counted by the same rule as on the Arabic side, but with
				// transHeaderHeight.
				if (sura == 0) {
					if (fragment.suraStartFlags.containsKey(sura) && from != 0) {
						transY += fragment.transHeaderHeight;
						end += fragment.transHeaderHeight;
					}

				} else if (sura == 1) {
					if (fragment.suraStartFlags.containsKey(0)) {
						transY += fragment.transHeaderHeight;
						end += fragment.transHeaderHeight;
					}
					if (fragment.suraStartFlags.containsKey(1) && from != 0) {
						transY += fragment.transHeaderHeight;
						end += fragment.transHeaderHeight;
					}

				} else if (sura == 2) {
					if (fragment.suraStartFlags.containsKey(0)) {
						transY += fragment.transHeaderHeight;
						end += fragment.transHeaderHeight;
					}
					if (fragment.suraStartFlags.containsKey(1)) {
						transY += fragment.transHeaderHeight;
						end += fragment.transHeaderHeight;
					}
					if (fragment.suraStartFlags.containsKey(2) && from != 0) {
						transY += fragment.transHeaderHeight;
						end += fragment.transHeaderHeight;
					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Judged against transScroll's window alone, so the translation may scroll whether or
			// not the Arabic side did.
			if (transY < currentScroll || transY > maxScroll
					|| end < currentScroll || end > maxScroll) {
				fragment.transScroll.post(new PageScrollTask$2(PageScrollTask.this, transY));
			}

		} catch (Exception e) {
		}
	}
}
