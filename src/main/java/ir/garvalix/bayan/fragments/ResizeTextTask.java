/*
 * Runs after the reader's text has been laid out. Without layoutAllViews it only refreshes the
 * fragment's layout. With it, the task records each group's line counts and sizes the aya and
 * translation header images from the measured text. It shows and tints the images of groups that
 * start a sura, scrolls the translation to the target group, finishes the layout, and highlights
 * the current aya when a hint is shown.
 */
package ir.garvalix.bayan.fragments;

import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

final class ResizeTextTask implements Runnable {

    final QuranPageFragment readerFragment;
    final boolean layoutAllViews;

    ResizeTextTask(QuranPageFragment readerFragment, boolean layoutAllViews) {
        this.readerFragment = readerFragment;
        this.layoutAllViews = layoutAllViews;
    }

    @Override
    public final void run() {
        if (!this.layoutAllViews) {
            this.readerFragment.refreshLayout();
        } else {
            for (int j = 0; j < this.readerFragment.suraCount; j++) {
                this.readerFragment.ayaLineCounts.put(j, this.readerFragment.ayaViews.get(j)
                        .getLineCount());
                this.readerFragment.transLineCounts.put(j, this.readerFragment.transViews.get(j)
                        .getLineCount());
                try {
                    // The aya header is 90 percent of the average line height: 900 pixels over 20
                    // lines gives 45, then 40. A zero line count or a missing view throws, and the
                    // catch leaves that image as it was.
                    this.readerFragment.pendingAyaCount =
                            this.readerFragment.ayaViews.get(j).getHeight();
                    this.readerFragment.pendingAyaCount =
                            this.readerFragment.pendingAyaCount
                                    / this.readerFragment.ayaLineCounts.get(j);
                    this.readerFragment.pendingAyaCount =
                            (int) (this.readerFragment.pendingAyaCount
                                    * 0.9F);
                    this.readerFragment.ayaImages.get(j).setLayoutParams(
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    this.readerFragment.pendingAyaCount));
                } catch (Exception e) {
                }
                try {
                    // The translation header is one full average line high, without the 0.9
                    // factor.
                    this.readerFragment.pendingSuraCount =
                            this.readerFragment.transViews.get(j).getHeight();
                    this.readerFragment.pendingSuraCount =
                            this.readerFragment.pendingSuraCount
                                    / this.readerFragment.transLineCounts.get(j);
                    this.readerFragment.transImages.get(j).setLayoutParams(
                            new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                                    this.readerFragment.pendingSuraCount));
                } catch (Exception e) {
                }
                // Only groups that PageLoadTask flagged as starting at aya 1 get visible, tinted
                // headers.
                if (this.readerFragment.ayaFlags.containsKey(j)) {
                    this.readerFragment.ayaImages.get(j).setVisibility(View.VISIBLE);
                    this.readerFragment.transImages.get(j).setVisibility(View.VISIBLE);
                    this.readerFragment.ayaImages.get(j).setColorFilter(
                            Color.parseColor("#1d323c"));
                    this.readerFragment.transImages.get(j).setColorFilter(
                            Color.parseColor("#1d323c"));
                }
            }
            // The translation offset adds up the text and header heights of earlier groups. For
            // example, for suraPos 2 with groups of 600 plus 40 and 500 plus 40, it is 1180.
            // ScrollToTask scrolls the Arabic side to 0.
            int scrollTo = 0;
            if (this.readerFragment.suraPos > 0) {
                scrollTo =
                        this.readerFragment.transViews.get(0).getHeight()
                                + this.readerFragment.transImages.get(0).getHeight();
                if (this.readerFragment.suraPos == 2) {
                    scrollTo +=
                            this.readerFragment.transViews.get(1).getHeight()
                                    + this.readerFragment.transImages.get(1).getHeight();
                }
            }

            this.readerFragment.arabicScroll.post(new ScrollToTask(this, scrollTo));
            this.readerFragment.finishLayout();
            if (this.readerFragment.showHint) {
                this.readerFragment.highlightCurrent();
            }
        }
    }
}
