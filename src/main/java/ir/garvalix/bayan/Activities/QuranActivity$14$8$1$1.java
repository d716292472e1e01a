/*
 * Click handler that raises QuranActivity.pageStyle, the repeat count, and shows it. Below 5 it
 * adds one, e.g. 4 becomes 5 and shows "5". At 5 or more it sets 6 and shows the Persian word for
 * unlimited.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;

final class QuranActivity$14$8$1$1 implements View.OnClickListener {
    final QuranActivity$14$8$1 parent;
    final AutoResizeTextView textView;

    QuranActivity$14$8$1$1(QuranActivity$14$8$1 parent, AutoResizeTextView textView) {
        this.parent = parent;
        this.textView = textView;
    }

    @Override
    public final void onClick(View arg0) {
        if (QuranActivity.pageStyle >= 5) {
            QuranActivity.pageStyle = 6;
            this.textView.setText("نامحدود");
            return;
        }
        QuranActivity.pageStyle++;
        this.textView.setText(new StringBuilder(String.valueOf(QuranActivity.pageStyle)).toString());
    }
}
