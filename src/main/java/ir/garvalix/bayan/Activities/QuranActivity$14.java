/*
 * Stop button handler. Mode 1 is set first, so it takes effect even if stopping audio or resetting
 * the play icon and control buttons throws.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.R;

final class QuranActivity$14
  implements View.OnClickListener
{
  public final void onClick(View v)
  {
    QuranActivity.showMode(1);
    try
    {
      QuranActivity.audioService.stop();
      QuranActivity.playButton.setImageResource(R.drawable.play_icon);
      QuranActivity.updateControlButtons();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
