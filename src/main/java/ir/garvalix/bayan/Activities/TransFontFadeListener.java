/*
 * Second half of the translation-font preview. When TransFontItemClickListener's fade-out ends, it
 * applies the font named at the chosen position in items to the text view, then fades the view
 * back in over 400 ms.
 */
package ir.garvalix.bayan.Activities;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class TransFontFadeListener
  implements Animation.AnimationListener
{
  final TransFontItemClickListener owner;
  final int position;
  
  TransFontFadeListener(TransFontItemClickListener owner, int position)
  {
    this.owner = owner;
    this.position = position;
  }
  
  public final void onAnimationEnd(Animation animation)
  {
    // The position must index owner.items.
    owner.textView.setFontFromAsset(owner.owner.outer.outer.activity, (String)owner.items.get(position));
    AlphaAnimation animation2 = new AlphaAnimation(0.0F, 1.0F);
    animation2.setDuration(400L);
    owner.textView.startAnimation(animation2);
  }
  
  public final void onAnimationRepeat(Animation animation) {}
  
  public final void onAnimationStart(Animation animation) {}
}
