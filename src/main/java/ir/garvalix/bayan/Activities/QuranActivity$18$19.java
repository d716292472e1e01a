/*
 * Applies the range picked on two spinners. Each spinner's current position indexes its own list
 * of keys, and both keys go through updateRangeText on the current page, the start first and then
 * the end. If fromIndex ends up past toIndex, PeriodPlayState.swapPeriodPlay() is called. After
 * that the play count is reset, the page advances and the sliding panel closes. Without a current
 * page nothing changes.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.reader.QuranPageFragment;

import java.util.ArrayList;

final class QuranActivity$18$19 implements View.OnClickListener {
    final ArrayList firstItems;
    final AnimSpinner startSpinner;
    final AutoResizeTextView rangeLabel;
    final ArrayList endItems;
    final AnimSpinner endSpinner;
    final QuranActivity$18 outer;

    QuranActivity$18$19(QuranActivity$18 outer, ArrayList arrayList, AnimSpinner animSpinner, ArrayList arrayList2, AnimSpinner animSpinner2, AutoResizeTextView autoResizeTextView) {
        this.outer = outer;
        this.firstItems = arrayList;
        this.startSpinner = animSpinner;
        this.endItems = arrayList2;
        this.endSpinner = animSpinner2;
        this.rangeLabel = autoResizeTextView;
    }

    @Override
    public final void onClick(View view) {
        // Positions come from the spinners, not from the click, so each key list must stay in the
        // same order as its spinner's items.
        String startItem = (String) this.firstItems.get(this.startSpinner.getCurrentItem());
        String endItem = (String) this.endItems.get(this.endSpinner.getCurrentItem());
        QuranPageFragment currentPage = QuranActivity.getCurrentPage();
        if (currentPage != null) {
            // The start key goes in with true and the end key with false, and both must be written
            // before the order check below reads the indices.
            QuranActivity.updateRangeText(startItem, true, currentPage, this.rangeLabel);
            QuranActivity.updateRangeText(endItem, false, currentPage, this.rangeLabel);
            // For example, a start index of 10 and an end index of 4 gives 10 > 4, so
            // swapPeriodPlay runs. Equal indices are left as they are.
            if (QuranActivity.readingPosition.fromIndex > QuranActivity.readingPosition.toIndex) {
                PeriodPlayState.swapPeriodPlay();
            }
            // A newly started range counts its plays from none
            QuranActivity.readingPosition.playCount = 0;
            currentPage.advancePeriod();
            // The sliding panel call comes last, after the page has taken the new range.
            QuranActivity.slidingPanel.collapsePanel();
        }
    }
}
