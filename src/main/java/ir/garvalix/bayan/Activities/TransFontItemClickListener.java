package ir.garvalix.bayan.Activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;

import ir.garvalix.bayan.Views.FontableTextView;

import java.util.ArrayList;

final class TransFontItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DialogSetupRunnable owner;
  final FontableTextView textView;
  final ArrayList items;
  
  TransFontItemClickListener(DialogSetupRunnable param1, FontableTextView paramFontableTextView, ArrayList paramArrayList)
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
    animation.setAnimationListener(new TransFontFadeListener(this, paramInt));
    textView.startAnimation(animation);
  }
}
