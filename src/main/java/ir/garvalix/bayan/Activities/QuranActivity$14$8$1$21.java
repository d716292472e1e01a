/*
 * Long-press listener on the aya-size plus control that starts the repeating increase. It sets
 * isReady and posts a QuranActivity$14$8$1$21$1 runner, which keeps stepping savedPage until the
 * flag is cleared.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.FontableTextView;

final class QuranActivity$14$8$1$21 implements View.OnLongClickListener {
   final QuranActivity$14$8$1 parent;

   final AutoResizeTextView sizeText;
   final FontableTextView translationText;


   QuranActivity$14$8$1$21(QuranActivity$14$8$1 parent, AutoResizeTextView sizeText, FontableTextView translationText) {
      this.parent = parent;
      this.sizeText = sizeText;
      this.translationText = translationText;
   }

   @Override
   public final boolean onLongClick(View view) {
      // The flag must be set before the post, because the runner stops on its first run if it
      // reads false.
      parent.parent.parent.quranActivity.isReady = true;
      QuranActivity.handler.post(new QuranActivity$14$8$1$21$1(this));
      // Returning true consumes the long press, so the view's click listener does not also fire.
      return true;
   }
}
