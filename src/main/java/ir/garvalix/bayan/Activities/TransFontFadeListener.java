package ir.garvalix.bayan.Activities;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class TransFontFadeListener
  implements Animation.AnimationListener
{
  final TransFontItemClickListener owner;
  final int position;
  
  TransFontFadeListener(TransFontItemClickListener param13, int paramInt)
  {
    owner = param13;
    position = paramInt;
  }
  
  /**
   * The font is changed only after the text has faded out, then it fades back in over 400 ms.
   */
  public final void onAnimationEnd(Animation paramAnimation)
  {
    owner.textView.setFontFromAsset(owner.owner.outer.outer.activity, (String)owner.items.get(position));
    AlphaAnimation animation2 = new AlphaAnimation(0.0F, 1.0F);
    animation2.setDuration(400L);
    owner.textView.startAnimation(animation2);
  }
  
  public final void onAnimationRepeat(Animation paramAnimation) {}
  
  public final void onAnimationStart(Animation paramAnimation) {}
}
