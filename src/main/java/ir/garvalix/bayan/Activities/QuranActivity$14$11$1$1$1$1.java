/*
 * Handles a touch on the view returned by the previous step's h chain. The first touch sets the
 * activity's shared paused field and calls a() on the captured h. When the device is online, it
 * then builds a new h aimed at QuranActivity.playTargetView, with QuranActivity$14$11$1$1$1$1$1 as
 * its callback. When offline, it shows a toast and goes no further.
 */
package ir.garvalix.bayan.Activities;

import android.view.MotionEvent;
import android.view.View;

import b.a.a.a.h;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppUtils;

final class QuranActivity$14$11$1$1$1$1
  implements View.OnTouchListener
{
  /**
   * Five parent hops from here reach QuranActivity$14, whose quranActivity field supplies the
   * activity.
   */
  final QuranActivity$14$11$1$1$1 parent;
  final h showcase;

  QuranActivity$14$11$1$1$1$1(QuranActivity$14$11$1$1$1 paramParent, h paramShowcase)
  {
    parent = paramParent;
    showcase = paramShowcase;
  }
  
  @Override
  public final boolean onTouch(View paramView, MotionEvent paramMotionEvent)
  {
    // Only the first touch moves on to the next hint
    if (!parent.parent.parent.parent.parent.quranActivity.paused) {
      parent.parent.parent.parent.parent.quranActivity.paused = true;
    } else {
      return parent.parent.parent.parent.parent.quranActivity.paused;
    }
    showcase.a();
    // a() has already been called on the captured h before this check, so when offline the chain
    // ends here and no new h is built.
    if (!AppUtils.isOnline(parent.parent.parent.parent.parent.quranActivity))
    {
      AppUtils.showToast(parent.parent.parent.parent.parent.quranActivity, "دستگاه به اینترنت متصل نیست!");
      return parent.parent.parent.parent.parent.quranActivity.paused;
    }
    h localh = new h(parent.parent.parent.parent.parent.quranActivity);
    localh.a(QuranActivity.playTargetView).b("").a("در صورتی که آیه ی انتخاب شده در حافظه گوشی وجود داشته باشد صوت آن به سرعت پخش می شود. اما اگر صوت وجود نداشته باشد، دانلود آن به صورت خودکار شروع می شود.").b(false).a(false).a(parent.parent.parent.parent.parent.quranActivity.getResources().getColor(R.color.mask_color)).c(parent.parent.parent.parent.parent.quranActivity.getResources().getColor(R.color.white)).b(parent.parent.parent.parent.parent.quranActivity.getResources().getColor(R.color.White)).d(0).c(false).e(500).a(new QuranActivity$14$11$1$1$1$1$1(this, localh)).b();
    // Returns the current paused value; a true return tells the view the touch was consumed.
    return parent.parent.parent.parent.parent.quranActivity.paused;
  }
}
