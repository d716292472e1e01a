/*
 * Click handler that builds a qari dialog with no title, in the MyDialog style, and loads its
 * layout. It then hands filling and showing to a new thread, so the click returns at once. Nothing
 * appears until that worker posts the show.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.view.View;
import android.view.Window;

import ir.garvalix.bayan.R;

final class QuranActivity$18$10
  implements View.OnClickListener
{
  final QuranActivity$18 owner;
  
  QuranActivity$18$10(QuranActivity$18 owner)
  {
    this.owner = owner;
  }
  
  public final void onClick(View v)
  {
    Dialog editPageNumberDialog = new Dialog(owner.activity, R.style.MyDialog);
    editPageNumberDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    
    editPageNumberDialog.setContentView(R.layout.dialog_qaries);
    new Thread(new QuranActivity$18$10$1(this, editPageNumberDialog)).start();
  }
}
