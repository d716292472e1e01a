/*
 * Implements the f callback. When b() fires, it builds an h aimed at splitPanel2 with the
 * audio-playback title and text. It then attaches a QuranActivity$14$11$1$1$1$1 touch listener,
 * which holds that h, to the view that b() returns. a() does nothing.
 */
package ir.garvalix.bayan.Activities;

import b.a.a.a.h;

import ir.garvalix.bayan.R;

final class QuranActivity$14$11$1$1$1
  implements b.a.a.a.f
{
  final QuranActivity$14$11$1$1 parent;

  QuranActivity$14$11$1$1$1(QuranActivity$14$11$1$1 paramParent)
  {
    parent = paramParent;
  }
  
  @Override
  public final void a() {}
  
  @Override
  public final void b()
  {
    h localh = new h(parent.parent.parent.parent.quranActivity);
    h configured = localh.a(parent.parent.parent.parent.quranActivity.splitPanel2).b("پخش صوت").a("برای شروع پخش آیات روی این دکمه کلیک کنید.\nهمچنین برای پخش صوت در محدوده مشخص، کافیست این دکمه را طولانی نگه دارید.").b(false).a(false).a(parent.parent.parent.parent.quranActivity.getResources().getColor(R.color.mask_color)).c(parent.parent.parent.parent.quranActivity.getResources().getColor(R.color.white)).b(parent.parent.parent.parent.quranActivity.getResources().getColor(R.color.White)).d(0);
    // b_3 is set on the configured instance before e(500) and b() are chained, because a field
    // assignment yields an int and cannot sit inside the call chain.
    configured.b_3 = 0;
    configured.e(500).b().setOnTouchListener(new QuranActivity$14$11$1$1$1$1(this, localh));
  }
}
