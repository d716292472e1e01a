/*
 * Panel-state listener that, on each change, redraws the repeat icon from
 * AppPrefs.getRepeatCount(). It then passes the current spinner entry again to
 * QuranActivity.access$200 with the flag true for the visible page fragment.
 */
package ir.garvalix.bayan.Activities;

import android.widget.ImageView;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.PanelStateListener;

import java.util.ArrayList;

final class QuranActivity$14$17
  implements PanelStateListener
{
  final QuranActivity$14 parent;
  final ImageView imageView;
  final ArrayList items;
  final AnimSpinner spinner;
  final AutoResizeTextView textView;

  QuranActivity$14$17(QuranActivity$14 paramParent, ImageView paramImageView, ArrayList paramItems, AnimSpinner paramSpinner, AutoResizeTextView paramTextView)
  {
    parent = paramParent;
    imageView = paramImageView;
    items = paramItems;
    spinner = paramSpinner;
    textView = paramTextView;
  }
  
  @Override
  public final void onStateChanged()
  {
    int i;
    // Counts 1 to 5 map to reply1 through reply5; any other value, such as 6 or 0, falls through
    // to reply_idn. For example, a count of 3 shows reply3.
    switch (AppPrefs.getRepeatCount())
    {
    case 1: 
      i = R.drawable.reply1;
      break;
    case 2: 
      i = R.drawable.reply2;
      break;
    case 3: 
      i = R.drawable.reply3;
      break;
    case 4: 
      i = R.drawable.reply4;
      break;
    case 5: 
      i = R.drawable.reply5;
      break;
    default: 
      i = R.drawable.reply_idn;
      break;
    }
    imageView.setImageResource(i);
    ir.garvalix.bayan.fragments.QuranPageFragment localQuranPageFragment = QuranActivity.getCurrentPage();
    if (localQuranPageFragment != null) {
      // Uses the spinner's current item because no clicked position exists in this callback; this
      // step is skipped when there is no page fragment.
      QuranActivity.access$200((String)items.get(spinner.getCurrentItem()), true, localQuranPageFragment, textView);
    }
  }
}
