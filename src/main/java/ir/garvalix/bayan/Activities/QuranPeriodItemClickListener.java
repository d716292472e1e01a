/*
 * Item-click handler that refills an aya spinner through QuranActivity.fillAyaSpinner, using the
 * clicked position and the list it was built with. Unlike the inline spinner listeners in
 * QuranInitTask, it sets no tag on any view.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Views.AnimSpinner;

import java.util.ArrayList;

final class QuranPeriodItemClickListener implements AdapterView.OnItemClickListener {
    /**
     * The list is raw-typed and passed to fillAyaSpinner exactly as it was given.
     */
    final ArrayList itemList;
    final AnimSpinner spinner;
    final QuranActivity quranActivity;

    QuranPeriodItemClickListener(QuranActivity activity, ArrayList list, AnimSpinner spinner) {
        this.quranActivity = activity;
        this.itemList = list;
        this.spinner = spinner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        QuranActivity.fillAyaSpinner(this.itemList, position, this.spinner);
    }
}
