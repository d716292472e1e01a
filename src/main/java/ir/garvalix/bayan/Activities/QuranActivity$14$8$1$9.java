/*
 * Click listener for the tafsir play-mode checkbox; it keeps references to the other two boxes so
 * it can hand all three to QuranActivity.updatePlayModes.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.DialogCheckbox;

final class QuranActivity$14$8$1$9 implements View.OnClickListener{
	final QuranActivity$14$8$1 parent ;
	final DialogCheckbox tafsirCheckbox;
	final DialogCheckbox ayaCheckbox;
	final DialogCheckbox translationCheckbox;

	QuranActivity$14$8$1$9(QuranActivity$14$8$1 parent , DialogCheckbox tafsir,DialogCheckbox aya,DialogCheckbox trans){
		this.parent = parent ;
		tafsirCheckbox = tafsir ;
		ayaCheckbox = aya ;
		translationCheckbox = trans ;
	}

   @Override
   public final void onClick(View view) {
      // Only a false result from isChecked triggers the update, with the tafsir box as the first
      // checkbox argument; a checked box is left alone.
      if(!tafsirCheckbox.isChecked()) {
         QuranActivity.updatePlayModes(parent.parent.parent.quranActivity, tafsirCheckbox, ayaCheckbox, translationCheckbox);
      }

   }
}
