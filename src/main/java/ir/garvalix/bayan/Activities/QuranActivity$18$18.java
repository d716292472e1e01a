package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.reader.QuranPageFragment;

import java.util.ArrayList;

/**
 * Item-click handler for the range-end spinner; entries holds the limit keys, matched by position to
 * the spinner items.
 */
final class QuranActivity$18$18 implements AdapterView.OnItemClickListener {
    final ArrayList entries;
    final AutoResizeTextView rangeLabel;
    final AnimSpinner endSpinner;
    final QuranActivity$18 outer;

    QuranActivity$18$18(QuranActivity$18 outer, ArrayList arrayList, AnimSpinner animSpinner, AutoResizeTextView autoResizeTextView) {
        this.outer = outer;
        this.entries = arrayList;
        this.endSpinner = animSpinner;
        this.rangeLabel = autoResizeTextView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Checks the spinner's current item, not the clicked position; when it is "other", the
        // go-to dialog opens for the end of the range before the pick is applied.
        if (((String) this.entries.get(this.endSpinner.getCurrentItem())).equals("other")) {
            QuranActivity.showGoToDialog(this.outer.activity, false, this.rangeLabel);
        }
        QuranPageFragment currentPage = QuranActivity.getCurrentPage();
        // With no current page nothing is applied.
        if (currentPage != null) {
            QuranActivity.updateRangeText((String) this.entries.get(position), false, currentPage, this.rangeLabel);
        }
    }
}
