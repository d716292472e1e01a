/*
 * Self-rescheduling progress ticker. While G.helper reports playing, it passes position and
 * duration to QuranActivity.updateProgress and posts itself again one second later. When playback
 * stops or a call throws, the loop ends.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.G;

final class QuranActivity$12$1
  implements Runnable
{
  final QuranActivity$12 owner;
  
  QuranActivity$12$1(QuranActivity$12 owner)
  {
    this.owner = owner;
  }
  
  public final void run()
  {
    try
    {
      if (G.helper.isPlaying())
      {
        QuranActivity.updateProgress(G.helper.getCurrentPosition(), G.helper.getDuration());
        QuranActivity.uiHandler.postDelayed(this, 1000L);
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
