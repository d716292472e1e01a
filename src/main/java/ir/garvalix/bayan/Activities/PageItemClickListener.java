/*
 * Responds to a pick in a range spinner: when the spinner's current entry is "other" the go-to
 * dialog opens, and the picked entry is then applied to the reader's current page through
 * QuranActivity.updateRangeText, which also gets the label to update.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.reader.QuranPageFragment;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;

import java.util.ArrayList;

final class PageItemClickListener implements AdapterView.OnItemClickListener {
    final QuranActivity$18 outer;
    final ArrayList list;
    final AnimSpinner spinner;
    final AutoResizeTextView view;

    PageItemClickListener(QuranActivity$18 outer, ArrayList list, AnimSpinner animSpinner, AutoResizeTextView autoResizeTextView) {
        this.outer = outer;
        this.list = list;
        this.spinner = animSpinner;
        this.view = autoResizeTextView;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // The "other" test reads the spinner's current item, while the range update below uses the
        // clicked position.
        if (((String)this.list.get(this.spinner.getCurrentItem())).equals("other")) {
            QuranActivity.showGoToDialog(this.outer.activity, true, this.view);
        }
        // getCurrentPage can return null; then no range is applied, though the go-to dialog may
        // already have opened.
        QuranPageFragment page = QuranActivity.getCurrentPage();
        if (page != null) {
            QuranActivity.updateRangeText((String)this.list.get(position), true, page, this.view);
        }
    }
}
