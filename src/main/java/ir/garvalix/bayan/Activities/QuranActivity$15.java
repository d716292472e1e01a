/*
 * Runnable that swaps the three control icons and slides them back into view. An iconRes of 0
 * selects the translate, search and jump set. Any other value becomes the main icon, with next and
 * previous at the sides. Each button then plays its own 500 ms slide-in from the top, right or
 * left.
 */
package ir.garvalix.bayan.Activities;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import ir.garvalix.bayan.R;

final class QuranActivity$15
  implements Runnable
{
  final int iconRes;
  
  QuranActivity$15(int iconRes)
  {
    this.iconRes = iconRes;
  }
  
  public final void run()
  {
    // 0 is not a valid Android resource id, so it serves as the marker for the default icon set.
    if (iconRes == 0)
    {
      QuranActivity.mainControl.setImageResource(R.drawable.control_translate);
      QuranActivity.rightControl.setImageResource(R.drawable.control_search);
      QuranActivity.leftControl.setImageResource(R.drawable.control_jump);
    }
    else
    {
      QuranActivity.mainControl.setImageResource(iconRes);
      QuranActivity.rightControl.setImageResource(R.drawable.control_next);
      QuranActivity.leftControl.setImageResource(R.drawable.control_prev);
    }
    YoYo.AnimationComposer slideDown = YoYo.with(Techniques.SlideInDown);
    slideDown.duration(500L);
    slideDown.playOn(QuranActivity.mainControl);
    YoYo.AnimationComposer slideRight = YoYo.with(Techniques.SlideInRight);
    slideRight.duration(500L);
    slideRight.playOn(QuranActivity.rightControl);
    YoYo.AnimationComposer slideLeft = YoYo.with(Techniques.SlideInLeft);
    slideLeft.duration(500L);
    slideLeft.playOn(QuranActivity.leftControl);
  }
}
