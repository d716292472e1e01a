/*
 * Runner for the repeating decrease of savedPage. Each step, while isReady stays set, updates
 * sizeText and the text size of translationText, then reschedules itself after 40 ms.
 */
package ir.garvalix.bayan.Activities;

final class QuranActivity$14$8$1$23$1 implements Runnable {
   final QuranActivity$14$8$1$23 parent ;
   QuranActivity$14$8$1$23$1(QuranActivity$14$8$1$23 parent){
      this.parent = parent ;
   }
   // Keeps shrinking the size while the button is held down
   @Override
   public final void run() {
      if(parent.parent.parent.parent.quranActivity.isReady) {
         // Below 2 the loop clears isReady and stops without posting again, so holding the control
         // never takes savedPage under 1: from 3 it steps to 2, then 1, then stops.
         if(parent.parent.parent.parent.quranActivity.savedPage < 2) {
            parent.parent.parent.parent.quranActivity.isReady = false;
         } else {
            parent.parent.parent.parent.quranActivity.savedPage -= 1;
            parent.sizeText.setText(String.valueOf(parent.parent.parent.parent.quranActivity.savedPage));
            parent.translationText.setTextSize(parent.parent.parent.parent.quranActivity.savedPage);
            QuranActivity.handler.postDelayed(this, 40L);
         }
      }

   }
}
