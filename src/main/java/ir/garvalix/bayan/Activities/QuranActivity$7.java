/*
 * Item-click listener for one go-to spinner. On a pick it calls QuranActivity.syncGoToFields in
 * mode 5 with that spinner's selection as a one-based number string. It passes all four spinners,
 * the field and the list so the other fields can follow.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import ir.garvalix.bayan.Views.AnimSpinner;

import java.util.ArrayList;

final class QuranActivity$7 implements AdapterView.OnItemClickListener {
    final QuranActivity activity;
    final AnimSpinner firstSpinner;
    final AnimSpinner secondSpinner;
    final AnimSpinner thirdSpinner;
    final AnimSpinner fourthSpinner;
    final EditText text;
    final ArrayList list;

    QuranActivity$7(final QuranActivity activity, final AnimSpinner firstSpinner,
                    final AnimSpinner secondSpinner, final AnimSpinner thirdSpinner,
                    final AnimSpinner fourthSpinner, final EditText text, final ArrayList list) {
        this.activity = activity;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.fourthSpinner = fourthSpinner;
        this.text = text;
        this.list = list;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position,
                                  final long id) {
        // firstSpinner is placed in the fourth spinner slot to match mode 5, and its one-based
        // item is sent: item 0 gives "1". The position argument is not used.
        QuranActivity.syncGoToFields(this.activity, 5, "" + (1 + this.firstSpinner.getCurrentItem()),
                this.secondSpinner, this.thirdSpinner, this.fourthSpinner, this.firstSpinner, this.text, this.list);
    }
}
