/*
 * Click handler that lowers the activity's savedTransSize by one, shows it and uses it as the
 * sample text size. It only steps from 2 or more, so the counter stops at 1: 2 becomes 1, and a
 * further click does nothing. The dismiss handler later stores savedTransSize minus 6.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.FontableTextView;

final class QuranActivity$14$8$1$2 implements View.OnClickListener {
    final QuranActivity$14$8$1 parent;
    final AutoResizeTextView sizeText;
    final FontableTextView sampleText;

    QuranActivity$14$8$1$2(QuranActivity$14$8$1 parent, AutoResizeTextView sizeText, FontableTextView sampleText) {
        this.parent = parent;
        this.sizeText = sizeText;
        this.sampleText = sampleText;
    }

    @Override
    public final void onClick(View v) {
        if (this.parent.parent.parent.quranActivity.savedTransSize >= 2) {
            this.parent.parent.parent.quranActivity.savedTransSize--;
            this.sizeText.setText(String.valueOf(this.parent.parent.parent.quranActivity.savedTransSize));
            this.sampleText.setTextSize((float) this.parent.parent.parent.quranActivity.savedTransSize);
        }
    }
}
