/*
 * Long-press listener on the aya-size minus control. It sets isReady and posts a
 * QuranActivity$14$8$1$23$1 runner, which keeps lowering savedPage until the control is released
 * or the value reaches 1.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.FontableTextView;

final class QuranActivity$14$8$1$23 implements View.OnLongClickListener {
   final QuranActivity$14$8$1 parent;
   final AutoResizeTextView sizeText;
   final FontableTextView translationText;


   QuranActivity$14$8$1$23(QuranActivity$14$8$1 parent, AutoResizeTextView sizeText, FontableTextView translationText) {
      this.parent = parent;
      this.sizeText = sizeText;
      this.translationText = translationText;
   }

   @Override
   public final boolean onLongClick(View view) {
      // This is the same activity flag that the touch listener on this view clears, so setting it
      // here is what lets the loop run.
      parent.parent.parent.quranActivity.isReady = true;
      QuranActivity.handler.post(new QuranActivity$14$8$1$23$1(this));
      // Consuming the long press keeps the single-step click listener on this view from running as
      // well.
      return true;
   }
}
