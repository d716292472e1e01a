/*
 * Ties the go-to field to its four spinners. The watcher carries the field, the spinners and a
 * list so that QuranActivity.syncGoToFields can update them from typed text, using mode 1, while
 * the spinner listeners in this document use modes 2 to 5.
 */
package ir.garvalix.bayan.Activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import ir.garvalix.bayan.Views.AnimSpinner;

import java.util.ArrayList;

/**
 * Search field watcher. afterTextChanged starts a mode-1 search with the field's full text, but
 * only while textWatcherEnabled is true. While it is false, edits trigger nothing.
 */
final class QuranActivity$3 implements TextWatcher
{
    final QuranActivity activity;
    final EditText text;
    final AnimSpinner firstSpinner;
    final AnimSpinner secondSpinner;
    final AnimSpinner thirdSpinner;
    final AnimSpinner fourthSpinner;
    final ArrayList list;

    QuranActivity$3(final QuranActivity activity, final EditText text, final AnimSpinner firstSpinner,
                    final AnimSpinner secondSpinner, final AnimSpinner thirdSpinner, final AnimSpinner fourthSpinner,
                    final ArrayList list) {
        this.activity = activity;
        this.text = text;
        this.firstSpinner = firstSpinner;
        this.secondSpinner = secondSpinner;
        this.thirdSpinner = thirdSpinner;
        this.fourthSpinner = fourthSpinner;
        this.list = list;
    }

    @Override
    public final void afterTextChanged(final Editable editable) {
        // The flag is read on each edit, so clearing it around a change makes that change start no
        // search.
        if (activity.textWatcherEnabled) {
            // The text is read from the field itself rather than from the Editable argument.
            QuranActivity.syncGoToFields(this.activity, 1, this.text.getText().toString(), this.firstSpinner,
                    this.secondSpinner, this.thirdSpinner, this.fourthSpinner, this.text, this.list);
        }
    }

    /**
     * Both remaining hooks stay empty; only the finished text is used.
     */
    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int start, final int before, final int count) {
    }
}
