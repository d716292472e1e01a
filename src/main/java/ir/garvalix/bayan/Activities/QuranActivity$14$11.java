/*
 * Starts the hint chain. run() builds an h on textRowPanel with the translation title and text,
 * passing 1000 to d where the later links pass 0. It hands a QuranActivity$14$11$1 callback to
 * a(...) so the next hint follows from it.
 */
package ir.garvalix.bayan.Activities;

import b.a.a.a.h;

import ir.garvalix.bayan.R;

final class QuranActivity$14$11
  implements Runnable
{
  final QuranActivity$14 parent;

  QuranActivity$14$11(QuranActivity$14 paramParent)
  {
    parent = paramParent;
  }
  
  @Override
  public final void run()
  {
    h localh = new h(parent.quranActivity).a(parent.quranActivity.textRowPanel).b("ترجمه").a("با فشردن این دکمه می توانید نمایش یا عدم نمایش ترجمه ی آیات را انتخاب کنید.").b(true).a(parent.quranActivity.getResources().getColor(R.color.mask_color)).c(parent.quranActivity.getResources().getColor(R.color.white)).b(parent.quranActivity.getResources().getColor(R.color.White)).d(1000);
    localh.b_3 = 0;
    localh.e(500).a(new QuranActivity$14$11$1(this)).b();
  }
}
