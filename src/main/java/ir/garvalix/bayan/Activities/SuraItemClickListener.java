/*
 * When a sura is picked in the go-to dialog, refills a second spinner with that sura's aya
 * numbers, 1 up to its ayaCount in Arabic digits, and selects the first.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AnimSpinner;

import java.util.ArrayList;

final class SuraItemClickListener implements AdapterView.OnItemClickListener {
    final GoToDialogClickListener outer;
    final ArrayList list;
    final AnimSpinner spinner;

    SuraItemClickListener(GoToDialogClickListener outer, ArrayList list, AnimSpinner animSpinner) {
        this.outer = outer;
        this.list = list;
        this.spinner = animSpinner;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View v, int position, long id) {
        // Fill the second spinner with the aya numbers of the chosen sura
        this.list.clear();
        int n = 1;
        // position indexes G.suras directly, so the sura spinner must list suras in G.suras order.
        // The adapter is reset on every pass: a sura of 7 ayas sets it 7 times, the last time with
        // all 7 entries. With an ayaCount of 0 the list is emptied but the spinner keeps its old
        // adapter.
        while (n <= G.suras.get(position).ayaCount) {
            this.list.add(AppUtils.toArabicDigits(n));
            this.spinner.setAdapter(this.list);
            this.spinner.setCurrentItem(0);
            ++n;
        }
    }
}
