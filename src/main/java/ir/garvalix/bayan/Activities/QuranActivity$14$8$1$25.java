/*
 * Click listener for the translation-size plus control. Each tap adds one to the shared
 * savedTransSize, shows it in sizeText and applies it as the size of translationText.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.FontableTextView;

final class QuranActivity$14$8$1$25 implements View.OnClickListener {
   final QuranActivity$14$8$1 parent;

   final AutoResizeTextView sizeText;
   final FontableTextView translationText;


   QuranActivity$14$8$1$25(QuranActivity$14$8$1 parent, AutoResizeTextView sizeText, FontableTextView translationText) {
      this.parent = parent;
      this.sizeText = sizeText;
      this.translationText = translationText;
   }

   @Override
   public final void onClick(View view) {
      // savedTransSize starts at the stored translation size plus 6 when the dialog is set up, so
      // a stored 12 shows 18, and the first tap shows 19.
      parent.parent.parent.quranActivity.savedTransSize++;
      sizeText.setText(String.valueOf(parent.parent.parent.quranActivity.savedTransSize));
      translationText.setTextSize(parent.parent.parent.quranActivity.savedTransSize);
   }
}
