/*
 * Click listener that opens the settings dialog. It builds a Dialog on the activity held by
 * QuranInitTask, sets its layout, and hands all further setup to QuranActivity$14$8$1 on a new
 * thread.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.view.View;

import ir.garvalix.bayan.R;

final class QuranActivity$14$8 implements View.OnClickListener {
    final QuranInitTask parent ;

   QuranActivity$14$8(QuranInitTask parent) {
      this.parent = parent;
   }

   @Override
   public final void onClick(View view) {

       Dialog dialog = new Dialog(parent.quranActivity, R.style.MyDialog);
      // Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
      dialog.requestWindowFeature(1);
      dialog.setContentView(R.layout.dialog_setting);
      new Thread(new QuranActivity$14$8$1(this, dialog)).start();
   }
}
