/*
 * Same cycle as QuranActivity$14$18, but it reads and writes QuranActivity.jumpState.replyIndex
 * instead of the AppPrefs repeat count, so the stored preference is left unchanged.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.ImageView;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppUtils;

final class QuranActivity$14$19
  implements View.OnClickListener
{
  final QuranActivity$14 parent;
  final ImageView imageView;

  QuranActivity$14$19(QuranActivity$14 paramParent, ImageView paramImageView)
  {
    parent = paramParent;
    imageView = paramImageView;
  }
  
  @Override
  public final void onClick(View paramView)
  {
    // Cycles the repeat count 1..5, then 6 (endless), then back to 1
    int next = 6;
    int j = QuranActivity.jumpState.replyIndex;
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
    // For example, replyIndex 2 becomes 3 with the icon named "reply3", and 5 becomes 6 with
    // reply_idn.
    if ((next >= 0) && (next < 5))
    {
      next += 1;
      icon = AppUtils.getDrawableId(parent.quranActivity, "reply" + next);
    }
    QuranActivity.jumpState.replyIndex = next;
    imageView.setImageResource(icon);
  }
}
