/*
 * Click handler that reads the current entries of two spinners. When a page fragment exists, it
 * passes the first entry to access$200 with true and the second with false. It then orders
 * jumpState, refreshes the page and resets the audio player.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;

import java.util.ArrayList;

final class QuranActivity$14$16
  implements View.OnClickListener
{
  final QuranActivity$14 parent;
  final ArrayList items;
  final AnimSpinner spinner;
  final ArrayList values;
  final AnimSpinner valueSpinner;
  final AutoResizeTextView textView;

  QuranActivity$14$16(QuranActivity$14 paramParent, ArrayList paramItems, AnimSpinner paramSpinner, ArrayList paramValues, AnimSpinner paramValueSpinner, AutoResizeTextView paramTextView)
  {
    parent = paramParent;
    items = paramItems;
    spinner = paramSpinner;
    values = paramValues;
    valueSpinner = paramValueSpinner;
    textView = paramTextView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    String selected = (String)items.get(spinner.getCurrentItem());
    String str = (String)values.get(valueSpinner.getCurrentItem());
    ir.garvalix.bayan.fragments.QuranPageFragment localQuranPageFragment = QuranActivity.getCurrentPage();
    if (localQuranPageFragment != null)
    {
      // Both access$200 calls run before jumpState is compared below.
      QuranActivity.access$200(selected, true, localQuranPageFragment, textView);
      QuranActivity.access$200(str, false, localQuranPageFragment, textView);
      // swap() is called only when fromIndex exceeds toIndex, for example fromIndex 12 and toIndex
      // 5; equal indices are left as they are.
      if (QuranActivity.jumpState.fromIndex > QuranActivity.jumpState.toIndex) {
        QuranActivity.jumpState.swap();
      }
      localQuranPageFragment.refresh();
      // The player is reset every time a page fragment exists, whether or not a swap happened.
      QuranActivity.audioPlayer.reset();
    }
  }
}
