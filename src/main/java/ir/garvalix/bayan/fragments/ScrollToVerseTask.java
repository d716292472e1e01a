/*
 * Scrolls the Arabic and translation panes so that the current aya, or the range from
 * multiHintFrom to multiHintTo, is visible. For each pane it finds the text offset where the range
 * starts and the offset of the last aya's number marker, and turns both into line tops. It then
 * adds the heights of earlier groups and of sura header images and compares the result with the
 * visible window. Only when either end falls outside the window does it post a smooth scroll to
 * the start. The translation pane repeats these steps on its own views, lists, line counts and
 * header height. Any uncaught failure ends the task silently.
 */
package ir.garvalix.bayan.fragments;

import android.text.Layout;

import ir.garvalix.bayan.Utils.AppUtils;

final class ScrollToVerseTask implements Runnable {

    final QuranPageFragment readerFragment;

    ScrollToVerseTask(QuranPageFragment readerFragment) {
        this.readerFragment = readerFragment;
    }

    @Override
    public final void run() {
        try {
            // scroll to pos
            int mPos, nPos;
            // Only the group holding the target aya is searched; earlier groups count only as
            // added heights further down.
            final int currentGroup = this.readerFragment.suraPos;
            // With a multi-aya hint the range runs from multiHintFrom to multiHintTo within that
            // group; otherwise both ends are ayaPos, a single aya.
            if (this.readerFragment.multiHint) {
                mPos = this.readerFragment.multiHintFrom;
                nPos = this.readerFragment.multiHintTo;
            } else {
                mPos = this.readerFragment.ayaPos;
                nPos = this.readerFragment.ayaPos;
            }
            // firstIndex changes meaning as the task goes: first a text offset, then a line number
            // in this group, then a pixel top within the whole scroll content.
            int firstIndex;
            // The start is found by searching the group's full text for the aya's text, beginning
            // at the number marker of the aya before it, so an earlier aya with identical text is
            // skipped.
            String groupText = this.readerFragment.ayaViews.get(currentGroup).getText().toString();
            // For mPos 0 there is no earlier marker, and the search starts at offset 0.
            int fromIndex = mPos > 0 ? groupText.indexOf(AppUtils.formatAyaNumber(true, true,
                    this.readerFragment.ayaList.get(currentGroup).get(mPos - 1).aya)) : 0;
            firstIndex =
                    groupText
                            .indexOf(this.readerFragment.ayaList.get(currentGroup).get(mPos).arabicText, fromIndex);
            firstIndex =
                    this.readerFragment.ayaViews.get(currentGroup).getLayout()
                            .getLineForOffset(firstIndex);
            // The end of the range is located by the last aya's number marker, searched from the
            // start of the text, and turned at once into the pixel top of the line holding it.
            int secondIndex =
                    this.readerFragment.ayaViews
                            .get(currentGroup)
                            .getText()
                            .toString()
                            .indexOf(
                                    AppUtils.formatAyaNumber(
                                            true,
                                            true, this.readerFragment.ayaList.get(currentGroup).get(nPos).aya));
            secondIndex =
                    this.readerFragment.ayaViews.get(currentGroup).getLayout()
                            .getLineTop(
                                    this.readerFragment.ayaViews.get(currentGroup)
                                            .getLayout().getLineForOffset(secondIndex));
            // A top of 0 places the marker on the group's first line. The search is then repeated
            // for the marker with a newline in front of it, and that line's top is used instead.
            if (secondIndex == 0) {
                secondIndex =
                        this.readerFragment.ayaViews
                                .get(currentGroup)
                                .getText()
                                .toString()
                                .indexOf(
                                        "\n"
                                                + AppUtils.formatAyaNumber(
                                                true,
                                                true,
                                                this.readerFragment.ayaList.get(currentGroup).get(nPos).aya));
                secondIndex =
                        this.readerFragment.ayaViews.get(currentGroup).getLayout()
                                .getLineTop(
                                        this.readerFragment.ayaViews
                                                .get(currentGroup).getLayout()
                                                .getLineForOffset(secondIndex));
            }
            // firstVisibleLine holds the bottom pixel of the visible window and lastVisibleLine
            // its top, both in scroll coordinates. A view 1200 pixels high scrolled to 300 gives
            // 1500 and 300.
            int firstVisibleLine =
                    (int) (this.readerFragment.arabicScroll.getHeight() + this.readerFragment.arabicScroll
                            .getScrollY());
            int lastVisibleLine =
                    (int) (this.readerFragment.arabicScroll.getScrollY());
            int lineHeight;
            Layout layout =
                    this.readerFragment.ayaViews.get(currentGroup).getLayout();
            try {
                // lineHeight is estimated as the visible height divided by the visible line count.
                // For example, a height of 1200 with 30 lines gives 40. The count is forced to at
                // least 1 so the division cannot fail; on any other failure, lineHeight becomes
                // the whole bottom value.
                int topLine = layout.getLineForVertical(lastVisibleLine);
                int bottomLine = layout.getLineForVertical(firstVisibleLine);
                int lineCount = (bottomLine - topLine);
                if (lineCount == 0) {
                    lineCount = 1;
                }
                lineHeight = ((firstVisibleLine - lastVisibleLine) / lineCount);
            } catch (Exception e) {
                lineHeight = firstVisibleLine;
                e.printStackTrace();
            }
            // removeLine is the visible bottom less one line, so an aya whose line starts within
            // the last visible line counts as off screen: a bottom of 1500 with lineHeight 40
            // gives 1460. After the fallback above, lineHeight equals the bottom, so removeLine
            // becomes 0 and any end below the top pixel triggers a scroll.
            int removeLine =
                    this.readerFragment.arabicScroll.getHeight() + this.readerFragment.arabicScroll.getScrollY() - lineHeight;

            // a failure here skips the header image offsets below as well
            try {
                // Group 0 turns its line number straight into a pixel top, since there are no
                // earlier groups to add.
                if (currentGroup == 0) {
                    firstIndex =
                            this.readerFragment.ayaViews.get(0).getLayout()
                                    .getLineTop(firstIndex);
                } else if (currentGroup == 1) {
                    // Group 1 adds the height of group 0's text, taken as the top of the line just
                    // past its last line, using ayaLineCounts as filled by ResizeTextTask. For
                    // example, if group 0's 20 lines end at 800 and the aya's line in group 1 has
                    // a top of 120, firstIndex becomes 920.
                    firstIndex =
                            this.readerFragment.ayaViews.get(0).getLayout()
                                    .getLineTop(this.readerFragment.ayaLineCounts.get(0))
                                    + this.readerFragment.ayaViews.get(1).getLayout()
                                    .getLineTop(firstIndex);
                    // secondIndex is already a pixel top within its group, so only the earlier
                    // groups' heights are added to it.
                    secondIndex +=
                            this.readerFragment.ayaViews.get(0).getLayout()
                                    .getLineTop(this.readerFragment.ayaLineCounts.get(0));
                } else if (currentGroup == 2) {
                    // Group 2 adds the text heights of both group 0 and group 1 in the same way.
                    firstIndex =
                            this.readerFragment.ayaViews.get(0).getLayout()
                                    .getLineTop(this.readerFragment.ayaLineCounts.get(0))
                                    + this.readerFragment.ayaViews.get(1).getLayout()
                                    .getLineTop(this.readerFragment.ayaLineCounts.get(1))
                                    + this.readerFragment.ayaViews.get(2).getLayout()
                                    .getLineTop(firstIndex);
                    secondIndex +=
                            this.readerFragment.ayaViews.get(1).getLayout()
                                    .getLineTop(this.readerFragment.ayaLineCounts.get(1))
                                    + this.readerFragment.ayaViews.get(0).getLayout()
                                    .getLineTop(this.readerFragment.ayaLineCounts.get(0));
                }
                // Sura header images, each pendingAyaCount high, sit above the groups flagged in
                // ayaFlags. Each flagged earlier group adds one header, and the current group's
                // own header is added only when mPos is not 0. For example, in group 1 with groups
                // 0 and 1 flagged, mPos 2 adds two headers and mPos 0 adds one.
                if (currentGroup == 0) {
                    if (this.readerFragment.ayaFlags.containsKey(0)) {
                        if (mPos != 0) {
                            firstIndex += this.readerFragment.pendingAyaCount;
                            secondIndex += this.readerFragment.pendingAyaCount;
                        }
                    }
                } else if (currentGroup == 1) {
                    if (this.readerFragment.ayaFlags.containsKey(0)) {
                        firstIndex += this.readerFragment.pendingAyaCount;
                        secondIndex += this.readerFragment.pendingAyaCount;
                    }
                    if (this.readerFragment.ayaFlags.containsKey(1)) {
                        if (mPos != 0) {
                            firstIndex += this.readerFragment.pendingAyaCount;
                            secondIndex += this.readerFragment.pendingAyaCount;
                        }
                    }
                } else if (currentGroup == 2) {
                    if (this.readerFragment.ayaFlags.containsKey(0)) {
                        firstIndex += this.readerFragment.pendingAyaCount;
                        secondIndex += this.readerFragment.pendingAyaCount;
                    }
                    if (this.readerFragment.ayaFlags.containsKey(1)) {
                        firstIndex += this.readerFragment.pendingAyaCount;
                        secondIndex += this.readerFragment.pendingAyaCount;
                    }
                    if (this.readerFragment.ayaFlags.containsKey(2)) {
                        if (mPos != 0) {
                            firstIndex += this.readerFragment.pendingAyaCount;
                            secondIndex += this.readerFragment.pendingAyaCount;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A scroll is posted when either end lies above the visible top or below removeLine.
            // It always targets the start, so a range taller than the window shows its beginning,
            // and a range that is already fully visible leaves the pane where it is.
            if (firstIndex < lastVisibleLine || firstIndex > removeLine
                    || secondIndex < lastVisibleLine || secondIndex > removeLine) {

                // The step runs later on the Arabic scroll view's queue, with the offset fixed
                // now.
                this.readerFragment.arabicScroll.post(new ScrollToAyaStep(this, firstIndex));
            }
            // The translation pane repeats every step above on transViews and transList. Its start
            // is the translation text searched from the previous aya's marker, and its markers are
            // formatted with the second flag false.
            firstIndex =
                    this.readerFragment.transViews.get(currentGroup).getText()
                            .toString()
                            .indexOf(this.readerFragment.transList.get(currentGroup).get(mPos).translation,
                                    mPos > 0 ? this.readerFragment.transViews.get(currentGroup).getText().toString()
                                            .indexOf(AppUtils.formatAyaNumber(true, false,
                                                    this.readerFragment.transList.get(currentGroup).get(mPos - 1).aya)) : 0);
            // This is again a line number until the pixel conversion further down.
            firstIndex =
                    this.readerFragment.transViews.get(currentGroup).getLayout()
                            .getLineForOffset(firstIndex);
            // The end marker is again searched from the start of the translation text and turned
            // into a line top, with the same newline retry when that top is 0.
            secondIndex =
                    this.readerFragment.transViews
                            .get(currentGroup)
                            .getText()
                            .toString()
                            .indexOf(
                                    AppUtils
                                            .formatAyaNumber(
                                                    true,
                                                    false, this.readerFragment.transList.get(currentGroup).get(nPos).aya));
            secondIndex =
                    this.readerFragment.transViews.get(currentGroup).getLayout()
                            .getLineTop(
                                    this.readerFragment.transViews
                                            .get(currentGroup).getLayout()
                                            .getLineForOffset(secondIndex));
            if (secondIndex == 0) {
                secondIndex =
                        this.readerFragment.transViews
                                .get(currentGroup)
                                .getText()
                                .toString()
                                .indexOf(
                                        "\n"
                                                + AppUtils.formatAyaNumber(
                                                true,
                                                false,
                                                this.readerFragment.transList.get(currentGroup).get(nPos).aya));
                secondIndex =
                        this.readerFragment.transViews.get(currentGroup).getLayout()
                                .getLineTop(
                                        this.readerFragment.transViews
                                                .get(currentGroup).getLayout()
                                                .getLineForOffset(secondIndex));
            }
            // The window bounds are taken afresh from transScroll, which scrolls on its own, so a
            // range can be visible in one pane and off screen in the other.
            firstVisibleLine =
                    (int) (this.readerFragment.transScroll.getHeight() + this.readerFragment.transScroll
                            .getScrollY());
            lastVisibleLine =
                    (int) (this.readerFragment.transScroll.getScrollY());
            layout = this.readerFragment.transViews.get(currentGroup).getLayout();
            // lineHeight is estimated as in the Arabic pane, with the same floor of one line and
            // the same fallback to the window bottom.
            try {
                int topLine = layout.getLineForVertical(lastVisibleLine);
                int bottomLine = layout.getLineForVertical(firstVisibleLine);
                int lineCount = (bottomLine - topLine);
                if (lineCount == 0) {
                    lineCount = 1;
                }
                lineHeight = ((firstVisibleLine - lastVisibleLine) / lineCount);
            } catch (Exception e) {
                lineHeight = firstVisibleLine;
                e.printStackTrace();
            }
            // For example, a pane 1000 pixels high scrolled to 200, with lines of 50, gives a
            // removeLine of 1150.
            removeLine =
                    this.readerFragment.transScroll.getHeight() + this.readerFragment.transScroll.getScrollY()
                            - lineHeight;

            try {
                // The heights of earlier groups come from the translation layouts and from
                // transLineCounts, which ResizeTextTask fills alongside ayaLineCounts.
                if (currentGroup == 0) {
                    firstIndex =
                            this.readerFragment.transViews.get(0).getLayout()
                                    .getLineTop(firstIndex);
                } else if (currentGroup == 1) {
                    firstIndex =
                            this.readerFragment.transViews.get(0).getLayout()
                                    .getLineTop(this.readerFragment.transLineCounts.get(0))
                                    + this.readerFragment.transViews.get(1).getLayout()
                                    .getLineTop(firstIndex);
                    secondIndex +=
                            this.readerFragment.transViews.get(0).getLayout()
                                    .getLineTop(this.readerFragment.transLineCounts.get(0));
                } else if (currentGroup == 2) {
                    firstIndex =
                            this.readerFragment.transViews.get(0).getLayout()
                                    .getLineTop(this.readerFragment.transLineCounts.get(0))
                                    + this.readerFragment.transViews.get(1).getLayout()
                                    .getLineTop(this.readerFragment.transLineCounts.get(1))
                                    + this.readerFragment.transViews.get(2).getLayout()
                                    .getLineTop(firstIndex);
                    secondIndex +=
                            this.readerFragment.transViews.get(1).getLayout()
                                    .getLineTop(this.readerFragment.transLineCounts.get(1))
                                    + this.readerFragment.transViews.get(0).getLayout()
                                    .getLineTop(this.readerFragment.transLineCounts.get(0));
                }
                // Header offsets use pendingSuraCount, the translation header height, but the same
                // ayaFlags, since ResizeTextTask shows the headers of both panes for the same
                // groups.
                if (currentGroup == 0) {
                    if (this.readerFragment.ayaFlags.containsKey(0)) {
                        if (mPos != 0) {
                            firstIndex += this.readerFragment.pendingSuraCount;
                            secondIndex += this.readerFragment.pendingSuraCount;
                        }
                    }
                } else if (currentGroup == 1) {
                    if (this.readerFragment.ayaFlags.containsKey(0)) {
                        firstIndex += this.readerFragment.pendingSuraCount;
                        secondIndex += this.readerFragment.pendingSuraCount;
                    }
                    if (this.readerFragment.ayaFlags.containsKey(1)) {
                        if (mPos != 0) {
                            firstIndex += this.readerFragment.pendingSuraCount;
                            secondIndex += this.readerFragment.pendingSuraCount;
                        }
                    }
                } else if (currentGroup == 2) {
                    if (this.readerFragment.ayaFlags.containsKey(0)) {
                        firstIndex += this.readerFragment.pendingSuraCount;
                        secondIndex += this.readerFragment.pendingSuraCount;
                    }
                    if (this.readerFragment.ayaFlags.containsKey(1)) {
                        firstIndex += this.readerFragment.pendingSuraCount;
                        secondIndex += this.readerFragment.pendingSuraCount;
                    }
                    if (this.readerFragment.ayaFlags.containsKey(2)) {
                        if (mPos != 0) {
                            firstIndex += this.readerFragment.pendingSuraCount;
                            secondIndex += this.readerFragment.pendingSuraCount;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // As in the Arabic pane, a smooth scroll to the start is posted only when an end falls
            // outside the window.
            if (firstIndex < lastVisibleLine || firstIndex > removeLine
                    || secondIndex < lastVisibleLine || secondIndex > removeLine) {
                this.readerFragment.transScroll.post(new ScrollToTransStep(this, firstIndex));
            }
        } catch (Exception e) {
        }
    }
}
