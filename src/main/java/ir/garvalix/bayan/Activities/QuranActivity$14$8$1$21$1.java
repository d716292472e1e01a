/*
 * Each run that finds isReady set adds one to savedPage, shows the number, applies it as the text
 * size and posts itself again on the static handler.
 */
package ir.garvalix.bayan.Activities;

final class QuranActivity$14$8$1$21$1 implements Runnable {
   final QuranActivity$14$8$1$21 parent ;
   QuranActivity$14$8$1$21$1(QuranActivity$14$8$1$21 parent){
      this.parent = parent ;
   }
   // Keeps growing the size while the button is held down
   @Override
   public final void run() {
      if(parent.parent.parent.parent.quranActivity.isReady) {
         parent.parent.parent.parent.quranActivity.savedPage += 1;
         parent.sizeText.setText(String.valueOf(this.parent.parent.parent.parent.quranActivity.savedPage));
         parent.translationText.setTextSize(this.parent.parent.parent.parent.quranActivity.savedPage);
         // Reposting every 40 ms forms the loop, which ends at the first run that finds isReady
         // false.
         QuranActivity.handler.postDelayed(this, 40L);
      }

   }
}
