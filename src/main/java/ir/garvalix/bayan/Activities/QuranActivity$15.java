package ir.garvalix.bayan.Activities;

import com.daimajia.a.a.b_2;
import com.daimajia.a.a.c_2;
import com.daimajia.a.a.d_2;

final class QuranActivity$15
  implements Runnable
{
  final int iconRes;
  
  QuranActivity$15(int paramInt)
  {
    iconRes = paramInt;
  }
  
  public final void run()
  {
    // An iconRes of 0 selects the default icon set. Any other value goes on the main control, with
    // the alternate side icons.
    if (iconRes == 0)
    {
      QuranActivity.mainControl.setImageResource(2130837819);
      QuranActivity.rightControl.setImageResource(2130837785);
      QuranActivity.leftControl.setImageResource(2130837749);
    }
    else
    {
      QuranActivity.mainControl.setImageResource(iconRes);
      QuranActivity.rightControl.setImageResource(2130837589);
      QuranActivity.leftControl.setImageResource(2130837756);
    }
    // Each control gets the SlideIn effect for its own side (down, right, left), all set up with
    // the same 500L value.
    d_2 slideDown = c_2.a(b_2.SlideInDown);
    slideDown.c = 500L;
    slideDown.a(QuranActivity.mainControl);
    d_2 slideRight = c_2.a(b_2.SlideInRight);
    slideRight.c = 500L;
    slideRight.a(QuranActivity.rightControl);
    d_2 slideLeft = c_2.a(b_2.SlideInLeft);
    slideLeft.c = 500L;
    slideLeft.a(QuranActivity.leftControl);
  }
}
