/*
 * Item-click listener that forwards the clicked entry of items to QuranActivity.access$200 with
 * the flag true; QuranActivity$14$15 does the same with false.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;

import java.util.ArrayList;

final class QuranActivity$14$12
  implements AdapterView.OnItemClickListener
{
  final QuranActivity$14 parent;
  final ArrayList items;
  final AnimSpinner spinner;
  final AutoResizeTextView textView;

  QuranActivity$14$12(QuranActivity$14 paramParent, ArrayList paramItems, AnimSpinner paramSpinner, AutoResizeTextView paramTextView)
  {
    parent = paramParent;
    items = paramItems;
    spinner = paramSpinner;
    textView = paramTextView;
  }
  
  @Override
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    // The "other" check reads the spinner's current item, not the clicked position paramInt, and
    // does not return early, so access$200 still runs afterwards.
    if (((String)items.get(spinner.getCurrentItem())).equals("other")) {
      QuranActivity.access$600(parent.quranActivity, true, textView);
    }
    ir.garvalix.bayan.fragments.QuranPageFragment localQuranPageFragment = QuranActivity.getCurrentPage();
    // With no current page fragment, only the "other" handling can take place.
    if (localQuranPageFragment != null) {
      QuranActivity.access$200((String)items.get(paramInt), true, localQuranPageFragment, textView);
    }
  }
}
