/*
 * Item-click listener for one go-to spinner. On a pick it calls QuranActivity.syncGoToFields in
 * mode 4 with that spinner's selection as a one-based number string. It passes all four spinners,
 * the field and the list so the other fields can follow.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import ir.garvalix.bayan.Views.AnimSpinner;

import java.util.ArrayList;

final class QuranActivity$6 implements AdapterView.OnItemClickListener {
    final QuranActivity activity;
    final AnimSpinner firstSpinner;
    final AnimSpinner secondSpinner;
    final AnimSpinner thirdSpinner;
    final AnimSpinner fourthSpinner;
    final EditText text;
    final ArrayList list;

    QuranActivity$6(final QuranActivity activity, final AnimSpinner firstSpinner,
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
        // firstSpinner is placed in the third spinner slot to match mode 4, and its one-based item
        // is sent: item 9 gives "10". The position argument is not used.
        QuranActivity.syncGoToFields(this.activity, 4, "" + (1 + this.firstSpinner.getCurrentItem()),
                this.secondSpinner, this.thirdSpinner, this.firstSpinner, this.fourthSpinner, this.text, this.list);
    }
}
