package ir.garvalix.bayan.Activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;

import ir.garvalix.bayan.Views.FontableTextView;

import java.util.ArrayList;

final class QuranActivity$18$11$1$13
  implements AdapterView.OnItemClickListener
{
  final QuranActivity$18$11$1 owner;
  final FontableTextView textView;
  final ArrayList items;
  
  QuranActivity$18$11$1$13(QuranActivity$18$11$1 param1, FontableTextView paramFontableTextView, ArrayList paramArrayList)
  {
    owner = param1;
    textView = paramFontableTextView;
    items = paramArrayList;
  }
  
  /**
   * This only previews the font on the text view. No setting is saved and pendingFlag is not
   * raised here.
   */
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
    animation.setDuration(400L);
    animation.setAnimationListener(new QuranActivity$18$11$1$13$1(this, paramInt));
    textView.startAnimation(animation);
  }
}
