/*
 * Click handler that advances the stored repeat count in AppPrefs and sets the matching icon on
 * imageView.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.ImageView;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.AppUtils;

final class QuranActivity$14$18
  implements View.OnClickListener
{
  final QuranActivity$14 parent;
  final ImageView imageView;

  QuranActivity$14$18(QuranActivity$14 paramParent, ImageView paramImageView)
  {
    parent = paramParent;
    imageView = paramImageView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Cycles the repeat count 1..5, then 6 (endless), then back to 1
    int next = 6;
    int j = AppPrefs.getRepeatCount();
    int icon = R.drawable.reply1;
    if (j == 6)
    {
      next = 0;
    }
    else if (j == 5)
    {
      icon = R.drawable.reply_idn;
    }
    else
    {
      next = j;
    }
    // A value of 0 to 4 becomes value+1, with the icon looked up by name: 3 gives 4 and "reply4".
    // A value of 5 leaves next at 6 with reply_idn. A value of 6 becomes 0 and then 1, with
    // reply1.
    if ((next >= 0) && (next < 5))
    {
      next += 1;
      icon = AppUtils.getDrawableId(parent.quranActivity, "reply" + next);
    }
    AppPrefs.setRepeatCount(next);
    imageView.setImageResource(icon);
  }
}
