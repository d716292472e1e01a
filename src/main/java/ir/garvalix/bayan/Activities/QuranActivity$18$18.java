package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.reader.QuranPageFragment;

import java.util.ArrayList;

/**
 * Item-click handler for the font spinner; entries holds the value strings, matched by position to
 * the spinner items.
 */
final class QuranActivity$18$18 implements AdapterView.OnItemClickListener {
    final ArrayList entries;
    final AutoResizeTextView val$label;
    final AnimSpinner val$spinner;
    final QuranActivity$18 outer;

    QuranActivity$18$18(QuranActivity$18 outer, ArrayList arrayList, AnimSpinner animSpinner, AutoResizeTextView autoResizeTextView) {
        this.outer = outer;
        this.entries = arrayList;
        this.val$spinner = animSpinner;
        this.val$label = autoResizeTextView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Checks the spinner's current item, not the clicked position i; when it is "other", the
        // custom font is reset before the new one is applied.
        if (((String) this.entries.get(this.val$spinner.getCurrentItem())).equals("other")) {
            QuranActivity.resetCustomFont(this.outer.activity, false, this.val$label);
        }
        QuranPageFragment currentPage = QuranActivity.getCurrentPage();
        // With no current page nothing is applied.
        if (currentPage != null) {
            QuranActivity.applyFont((String) this.entries.get(i), false, currentPage, this.val$label);
        }
    }
}
