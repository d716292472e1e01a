/*
 * Third link in the hint chain: b() builds an h on recitersPanel with the reciters title and text.
 * Before b() is called, it passes a QuranActivity$14$11$1$1$1 callback into a(...), so that
 * callback's b() continues the chain. a() is left empty.
 */
package ir.garvalix.bayan.Activities;

import b.a.a.a.h;

import ir.garvalix.bayan.R;

final class QuranActivity$14$11$1$1
  implements b.a.a.a.f
{
  final QuranActivity$14$11$1 parent;

  QuranActivity$14$11$1$1(QuranActivity$14$11$1 paramParent)
  {
    parent = paramParent;
  }
  
  @Override
  public final void a() {}
  
  @Override
  public final void b()
  {
    // Three parent hops, through QuranActivity$14$11$1 and QuranActivity$14$11, reach
    // QuranActivity$14 and its activity.
    h localh = new h(parent.parent.parent.quranActivity).a(parent.parent.parent.quranActivity.recitersPanel).b("قاریان").a("به کمک این قسمت می توانید قاری پیشفرض خود را انتخاب کنید تا آیات با صدای ایشان تلاوت شود.\nهمچنین با کلیک روی دکمه پیشرفته می توانید مدیریت کاملی روی اصوات قاریان داشته باشید.").b(true).a(parent.parent.parent.quranActivity.getResources().getColor(R.color.mask_color)).c(parent.parent.parent.quranActivity.getResources().getColor(R.color.white)).b(parent.parent.parent.quranActivity.getResources().getColor(R.color.White)).d(0);
    localh.b_3 = 0;
    localh.e(500).a(new QuranActivity$14$11$1$1$1(this)).b();
  }
}
