/*
 * Runnable that shows the prepared dialog. It is posted to uiHandler, so the show runs on that
 * handler's thread.
 */
package ir.garvalix.bayan.Activities;

final class QuranActivity$18$10$1$3
  implements Runnable
{
  final QuranActivity$18$10$1 owner;
  
  QuranActivity$18$10$1$3(QuranActivity$18$10$1 owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    owner.dialog.show();
  }
}
