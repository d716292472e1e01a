/*
 * Mirror of QuranActivity$14$12 with the flag false: a click sends the chosen entry to
 * QuranActivity.access$200, and when the current item is "other" it first calls access$600 with
 * false.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;

import java.util.ArrayList;

final class QuranActivity$14$15
  implements AdapterView.OnItemClickListener
{
  final QuranActivity$14 parent;
  final ArrayList items;
  final AnimSpinner spinner;
  final AutoResizeTextView textView;

  QuranActivity$14$15(QuranActivity$14 paramParent, ArrayList paramItems, AnimSpinner paramSpinner, AutoResizeTextView paramTextView)
  {
    parent = paramParent;
    items = paramItems;
    spinner = paramSpinner;
    textView = paramTextView;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The check uses spinner.getCurrentItem(), while the forwarded value uses the clicked position
    // paramInt; the two are read independently.
    if (((String)items.get(spinner.getCurrentItem())).equals("other")) {
      QuranActivity.access$600(parent.quranActivity, false, textView);
    }
    ir.garvalix.bayan.fragments.QuranPageFragment localQuranPageFragment = QuranActivity.getCurrentPage();
    // A null page fragment skips the update.
    if (localQuranPageFragment != null) {
      QuranActivity.access$200((String)items.get(paramInt), false, localQuranPageFragment, textView);
    }
  }
}
