/*
 * Finishes the font fade started by AyaFontItemClickListener. When the fade-out ends, position 0
 * shows the image view and hides the text view. Any other position hides the image, shows the text
 * view and loads the font named at that position in items. The shown view then fades back in over
 * 400 ms.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class AyaFontFadeListener
  implements Animation.AnimationListener
{
  final AyaFontItemClickListener owner;
  final int position;
  
  AyaFontFadeListener(AyaFontItemClickListener owner, int position)
  {
    this.owner = owner;
    this.position = position;
  }
  
  public final void onAnimationEnd(Animation animation)
  {
    // Position 0 is the image entry and never reads items; for example, position 2 loads the font
    // named by items.get(2).
    if (position == 0)
    {
      owner.imageView.setVisibility(View.VISIBLE);
      owner.textView.setVisibility(View.GONE);
    }
    else
    {
      owner.imageView.setVisibility(View.GONE);
      owner.textView.setVisibility(View.VISIBLE);
      owner.textView.setFontFromAsset(owner.owner.outer.outer.activity, (String)owner.items.get(position));
    }
    AlphaAnimation animation2 = new AlphaAnimation(0.0F, 1.0F);
    animation2.setDuration(400L);
    if (position == 0) {
      owner.imageView.startAnimation(animation2);
    } else {
      owner.textView.startAnimation(animation2);
    }
  }
  
  public final void onAnimationRepeat(Animation animation) {}
  
  public final void onAnimationStart(Animation animation) {}
}
