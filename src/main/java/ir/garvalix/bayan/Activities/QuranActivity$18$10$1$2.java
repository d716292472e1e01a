/*
 * Click handler that opens QariesActivity with an explicit intent from the activity, reached
 * through three owner links. The dialog is not cancelled, so it remains when the user returns.
 */
package ir.garvalix.bayan.Activities;

import android.content.Intent;
import android.view.View;

final class QuranActivity$18$10$1$2
  implements View.OnClickListener
{
  final QuranActivity$18$10$1 owner;
  
  QuranActivity$18$10$1$2(QuranActivity$18$10$1 owner)
  {
    this.owner = owner;
  }
  
  public final void onClick(View view)
  {
    Intent reciterInfo = new Intent(owner.owner.owner.activity, QariesActivity.class);
    owner.owner.owner.activity.startActivity(reciterInfo);
  }
}
