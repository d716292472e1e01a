/*
 * Refills the given aya spinner whenever an entry is picked, by passing the stored list and the
 * picked position to QuranActivity.fillAyaSpinner.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Views.AnimSpinner;

import java.util.ArrayList;

final class QuranActivity$2 implements AdapterView.OnItemClickListener
{
    final QuranActivity activity;
    final ArrayList list;
    final AnimSpinner spinner;
    
    QuranActivity$2(final QuranActivity activity, final ArrayList list, final AnimSpinner spinner) {
        this.activity = activity;
        this.list = list;
        this.spinner = spinner;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // The clicked row's position decides the fill, not the spinner's current item.
        QuranActivity.fillAyaSpinner(this.list, position, this.spinner);
    }
}
