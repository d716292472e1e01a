/*
 * Click handler that lowers QuranActivity.pageStyle by one and shows the new number, never going
 * below 1: at 1 the click does nothing, and from 6 (unlimited) one click gives 5.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;

final class QuranActivity$14$8$1$12 implements View.OnClickListener {
    final QuranActivity$14$8$1 parent;
    final AutoResizeTextView textView;

    QuranActivity$14$8$1$12(QuranActivity$14$8$1 parent, AutoResizeTextView textView) {
        this.parent = parent;
        this.textView = textView;
    }

    @Override
    public final void onClick(View arg0) {
        if (QuranActivity.pageStyle > 1) {
            QuranActivity.pageStyle--;
            this.textView.setText(new StringBuilder(String.valueOf(QuranActivity.pageStyle)).toString());
        }
    }
}
