/*
 * Handles one tap on the aya-size minus control. It lowers the activity's shared savedPage by one,
 * shows the new number in sizeText and applies it as the size of translationText, which
 * QuranActivity$14$8$1 fills with the aya text view.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.FontableTextView;

final class QuranActivity$14$8$1$20 implements View.OnClickListener {
   final QuranActivity$14$8$1 parent;

   final AutoResizeTextView sizeText;
   final FontableTextView translationText;


   QuranActivity$14$8$1$20(QuranActivity$14$8$1 parent, AutoResizeTextView sizeText, FontableTextView translationText) {
      this.parent = parent;
      this.sizeText = sizeText;
      this.translationText = translationText;
   }

   @Override
   public final void onClick(View view) {
      // The check keeps savedPage at 1 or more: a tap at 2 gives 1, and a tap at 1 changes
      // nothing.
      if(this.parent.parent.parent.quranActivity.savedPage >= 2) {
         parent.parent.parent.quranActivity.savedPage--;
         sizeText.setText(String.valueOf(parent.parent.parent.quranActivity.savedPage));
         translationText.setTextSize(parent.parent.parent.quranActivity.savedPage);
      }

   }
}
