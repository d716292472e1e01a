/*
 * Click handler that raises the activity's savedPage counter by one, shows it and uses it as the
 * sample text size, with no upper bound. The dismiss handler later stores savedPage minus 10 as
 * the aya size, e.g. 25 saves 15.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.FontableTextView;

final class QuranActivity$14$8$1$19 implements View.OnClickListener {
    final QuranActivity$14$8$1 parent;
    final AutoResizeTextView sizeText;
    final FontableTextView sampleText;

    QuranActivity$14$8$1$19(QuranActivity$14$8$1 parent, AutoResizeTextView sizeText, FontableTextView sampleText) {
        this.parent = parent;
        this.sizeText = sizeText;
        this.sampleText = sampleText;
    }

    @Override
    public final void onClick(View v) {
        this.parent.parent.parent.quranActivity.savedPage++;
        this.sizeText.setText(String.valueOf(this.parent.parent.parent.quranActivity.savedPage));
        this.sampleText.setTextSize((float) this.parent.parent.parent.quranActivity.savedPage);
    }
}
