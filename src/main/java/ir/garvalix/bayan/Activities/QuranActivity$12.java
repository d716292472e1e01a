/*
 * Click handler for the play toggle. The Boolean tag holds the current state, which is inverted
 * and applied. Playing starts the audio service and schedules the one-second progress ticker.
 * Otherwise the service is paused.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

final class QuranActivity$12
  implements View.OnClickListener
{
  public final void onClick(View view)
  {
    try
    {
      boolean play = !((Boolean)QuranActivity.playToggle.getTag()).booleanValue();
      QuranActivity.setPlayToggle(play);
      if (play)
      {
        QuranActivity.audioService.play(true);
        QuranActivity.uiHandler.postDelayed(new QuranActivity$12$1(this), 1000L);
      }
      else
      {
        QuranActivity.audioService.pause();
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
