/*
 * Second link in the hint chain: b() builds an h on inputPanel with the settings title and
 * description. It registers a QuranActivity$14$11$1$1 callback through a(...), and that callback's
 * own b() builds the next hint. a() has no effect.
 */
package ir.garvalix.bayan.Activities;

import b.a.a.a.h;

import ir.garvalix.bayan.R;

final class QuranActivity$14$11$1
  implements b.a.a.a.f
{
  final QuranActivity$14$11 parent;

  QuranActivity$14$11$1(QuranActivity$14$11 paramParent)
  {
    parent = paramParent;
  }
  
  @Override
  public final void a() {}
  
  @Override
  public final void b()
  {
    h localh = new h(parent.parent.quranActivity).a(parent.parent.quranActivity.inputPanel).b("تنظیمات").a("تمامی تنظیماتی که نیاز دارید در این قسمت وجود دارد.\nتعیین حالت پخش، نوع نمایش، فونت و اندازه آیات، ترجمه و ... امکانات گنجانده شده در این بخش است. همچنین در قسمت پیشرفته موارد دیگری نیز وجود دارد.").b(true).a(parent.parent.quranActivity.getResources().getColor(R.color.mask_color)).c(parent.parent.quranActivity.getResources().getColor(R.color.white)).b(parent.parent.quranActivity.getResources().getColor(R.color.White)).d(0);
    // b_3 is set to 0 here, as in each link of the chain except the last one, which is built on
    // touch.
    localh.b_3 = 0;
    localh.e(500).a(new QuranActivity$14$11$1$1(this)).b();
  }
}
