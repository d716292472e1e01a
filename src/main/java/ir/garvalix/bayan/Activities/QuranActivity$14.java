package ir.garvalix.bayan.Activities;

import android.view.View;

final class QuranActivity$14
  implements View.OnClickListener
{
  public final void onClick(View v)
  {
    // The mode switch comes before the try, so it happens even if stopping throws.
    QuranActivity.showMode(1);
    try
    {
      QuranActivity.audioService.stop();
      QuranActivity.playButton.setImageResource(2130837763);
      QuranActivity.updateControlButtons();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
