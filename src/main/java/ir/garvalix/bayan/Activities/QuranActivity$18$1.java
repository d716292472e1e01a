/*
 * Click listener whose onClick is empty, so a tap on any view it is set on has no effect.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

final class QuranActivity$18$1
  implements View.OnClickListener
{
  final QuranActivity$18 owner;
  
  QuranActivity$18$1(QuranActivity$18 owner)
  {
    this.owner = owner;
  }
  
  public final void onClick(View view) {}
}
