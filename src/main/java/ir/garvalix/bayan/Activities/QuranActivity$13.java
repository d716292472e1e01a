/*
 * Seek bar listener that acts only when the user lets go of the bar. The bar's progress is passed
 * straight to G.helper.seekTo as a player position, without conversion. Failures are printed.
 */
package ir.garvalix.bayan.Activities;

import android.widget.SeekBar;

import ir.garvalix.bayan.G;

final class QuranActivity$13
  implements SeekBar.OnSeekBarChangeListener
{
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {}
  
  public final void onStartTrackingTouch(SeekBar seekBar) {}
  
  public final void onStopTrackingTouch(SeekBar seekBar)
  {
    try
    {
      G.helper.seekTo(QuranActivity.progressSeekBar.getProgress());
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
