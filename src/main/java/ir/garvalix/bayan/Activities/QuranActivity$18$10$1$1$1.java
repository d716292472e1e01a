/*
 * Runnable that cancels the qari dialog held by the enclosing worker, reached through two owner
 * links.
 */
package ir.garvalix.bayan.Activities;

final class QuranActivity$18$10$1$1$1
  implements Runnable
{
  final QuranActivity$18$10$1$1 owner;
  
  QuranActivity$18$10$1$1$1(QuranActivity$18$10$1$1 owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    owner.owner.dialog.cancel();
  }
}
