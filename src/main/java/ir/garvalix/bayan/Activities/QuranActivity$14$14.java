/*
 * run() builds one standalone h on splitPanel2 describing the long press that sets a playback
 * range. It differs from the chain's splitPanel2 hint by passing b(true), and it registers no
 * callback.
 */
package ir.garvalix.bayan.Activities;

import b.a.a.a.h;

import ir.garvalix.bayan.R;

final class QuranActivity$14$14
  implements Runnable
{
  final QuranActivity$14 parent;

  QuranActivity$14$14(QuranActivity$14 paramParent)
  {
    parent = paramParent;
  }
  
  @Override
  public final void run()
  {
    h localh = new h(parent.quranActivity).a(parent.quranActivity.splitPanel2).b("پخش صوت در یک محدوده مشخص").a("برای تعیین کردن محدوده پخش صوت، کافیست این دکمه را طولانی فشار دهید.").b(true).a(false).a(parent.quranActivity.getResources().getColor(R.color.mask_color)).c(parent.quranActivity.getResources().getColor(R.color.white)).b(parent.quranActivity.getResources().getColor(R.color.White)).d(0);
    localh.b_3 = 0;
    localh.e(500).b();
  }
}
