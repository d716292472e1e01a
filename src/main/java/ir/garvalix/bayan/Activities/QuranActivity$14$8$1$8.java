/*
 * Click listener for the translation play-mode checkbox. If the box reports unchecked, it calls
 * QuranActivity.updatePlayModes with itself as the first checkbox. If the box is checked, it sets
 * the activity's restoring flag unless the stored translation type is fa_makarem or fa_fooladvand.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Views.DialogCheckbox;

final class QuranActivity$14$8$1$8 implements View.OnClickListener{
	final QuranActivity$14$8$1 parent;
	final DialogCheckbox translationCheckbox ;
	final DialogCheckbox ayaCheckbox;
	final DialogCheckbox tafsirCheckbox;
	QuranActivity$14$8$1$8(QuranActivity$14$8$1 parent,DialogCheckbox trans , DialogCheckbox aya , DialogCheckbox tafsir){
		this.parent = parent ;
		this.translationCheckbox = trans ;
		ayaCheckbox = aya ;
		tafsirCheckbox = tafsir ;
	}


   @Override
   public final void onClick(View view) {
      if(!translationCheckbox.isChecked()) {
         QuranActivity.updatePlayModes(parent.parent.parent.quranActivity, this.translationCheckbox, ayaCheckbox, tafsirCheckbox);
      } else if(!AppPrefs.getTransTypeName().equals("fa_makarem") && !AppPrefs.getTransTypeName().equals("fa_fooladvand")) {
         parent.parent.parent.quranActivity.restoring = true;
      }

   }
}
