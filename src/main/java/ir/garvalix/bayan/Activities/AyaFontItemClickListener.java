package ir.garvalix.bayan.Activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;

import ir.garvalix.bayan.Views.FontableTextView;

import java.util.ArrayList;

final class AyaFontItemClickListener
  implements AdapterView.OnItemClickListener
{
  final DialogSetupRunnable owner;
  final ImageView imageView;
  final FontableTextView textView;
  final ArrayList items;
  
  AyaFontItemClickListener(DialogSetupRunnable param1, ImageView paramImageView, FontableTextView paramFontableTextView, ArrayList paramArrayList)
  {
    owner = param1;
    imageView = paramImageView;
    textView = paramFontableTextView;
    items = paramArrayList;
  }
  
  /**
   * The fade-out runs on the view tied to the chosen position: the image for 0, the text
   * otherwise. The listener then swaps the views.
   */
  public final void onItemClick(AdapterView<?> paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    AlphaAnimation animation = new AlphaAnimation(1.0F, 0.0F);
    animation.setDuration(400L);
    animation.setAnimationListener(new AyaFontFadeListener(this, paramInt));
    if (paramInt == 0) {
      imageView.startAnimation(animation);
    } else {
      textView.startAnimation(animation);
    }
    // pendingFlag is raised at once, before the animation ends.
    owner.outer.outer.activity.pendingFlag = true;
  }
}
