package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.reader.QuranPageFragment;

import java.util.ArrayList;

/**
 * Applies both spinner choices to the current page, the first list with flag true and the second
 * with false, then acts on the reading range.
 */
final class QuranActivity$18$19 implements View.OnClickListener {
    final ArrayList firstItems;
    final AnimSpinner val$firstSpinner;
    final AutoResizeTextView val$label;
    final ArrayList val$secondItems;
    final AnimSpinner val$secondSpinner;
    final QuranActivity$18 outer;

    QuranActivity$18$19(QuranActivity$18 outer, ArrayList arrayList, AnimSpinner animSpinner, ArrayList arrayList2, AnimSpinner animSpinner2, AutoResizeTextView autoResizeTextView) {
        this.outer = outer;
        this.firstItems = arrayList;
        this.val$firstSpinner = animSpinner;
        this.val$secondItems = arrayList2;
        this.val$secondSpinner = animSpinner2;
        this.val$label = autoResizeTextView;
    }

    @Override
    public final void onClick(View view) {
        String str = (String) this.firstItems.get(this.val$firstSpinner.getCurrentItem());
        String str2 = (String) this.val$secondItems.get(this.val$secondSpinner.getCurrentItem());
        QuranPageFragment currentPage = QuranActivity.getCurrentPage();
        // Without a current page, neither spinner choice is applied and the range is left alone.
        if (currentPage != null) {
            QuranActivity.updateRangeText(str, true, currentPage, this.val$label);
            QuranActivity.updateRangeText(str2, false, currentPage, this.val$label);
            // A from index above the to index is handed to swapPeriodPlay first, so advancePeriod
            // always runs after that check.
            if (QuranActivity.readingPosition.fromIndex > QuranActivity.readingPosition.toIndex) {
                PeriodPlayState.swapPeriodPlay();
            }
            new StringBuilder("fromIndex : ").append(QuranActivity.readingPosition.fromIndex);
            G.placeholder();
            new StringBuilder("toIndex : ").append(QuranActivity.readingPosition.toIndex);
            G.placeholder();
            // A newly started range counts its plays from none
            QuranActivity.readingPosition.playCount = 0;
            currentPage.advancePeriod();
            // The sliding panel call comes last, after the page has taken the new range.
            QuranActivity.slidingPanel.collapsePanel();
        }
    }
}
