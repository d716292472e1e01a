/*
 * Runnable wrapper that calls QuranActivity.restartReader for the captured activity, so a restart
 * can be posted to a handler.
 */
package ir.garvalix.bayan.Activities;

final class QuranActivity$10
  implements Runnable
{
  final QuranActivity activity;
  
  QuranActivity$10(QuranActivity activity)
  {
    this.activity = activity;
  }
  
  public final void run()
  {
    QuranActivity.restartReader(activity);
  }
}
