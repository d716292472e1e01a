/*
 * Click listener for the aya play-mode checkbox. It holds all three play-mode checkboxes and
 * passes them to QuranActivity.updatePlayModes when the aya box reports unchecked, with the aya
 * box as the first checkbox argument.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.DialogCheckbox;

final class QuranActivity$14$8$1$7 implements View.OnClickListener {
   final QuranActivity$14$8$1 parent;
   final DialogCheckbox ayaCheckbox;
   final DialogCheckbox translationCheckbox;
   final DialogCheckbox tafsirCheckbox;


   QuranActivity$14$8$1$7(QuranActivity$14$8$1 parent, DialogCheckbox aya, DialogCheckbox trans, DialogCheckbox tafsir) {
      this.parent = parent;
      this.ayaCheckbox = aya;
      this.translationCheckbox = trans;
      this.tafsirCheckbox = tafsir;
   }

   @Override
   public final void onClick(View view) {
      // When isChecked returns true nothing happens here; only the false result triggers the
      // update.
      if(!this.ayaCheckbox.isChecked()) {
         QuranActivity.updatePlayModes(parent.parent.parent.quranActivity, this.ayaCheckbox, this.translationCheckbox, this.tafsirCheckbox);
      }

   }
}
