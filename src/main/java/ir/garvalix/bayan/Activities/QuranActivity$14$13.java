/*
 * run() builds one standalone h on headerPanel with the text about long-pressing a verse to
 * bookmark or share it, passing b(true) and a(true). It registers no callback, so nothing follows
 * it.
 */
package ir.garvalix.bayan.Activities;

import b.a.a.a.h;

import ir.garvalix.bayan.R;

final class QuranActivity$14$13
  implements Runnable
{
  final QuranActivity$14 parent;

  QuranActivity$14$13(QuranActivity$14 paramParent)
  {
    parent = paramParent;
  }
  
  @Override
  public final void run()
  {
    h localh = new h(parent.quranActivity).a(parent.quranActivity.headerPanel).b("").a("با نگه داشتن طولانی هر آیه می توانید آن را نشانه گذاری کنید یا متن عربی و ترجمه آن را با دوستانتان به اشتراک گذارید.").b(true).a(true).a(parent.quranActivity.getResources().getColor(R.color.mask_color)).c(parent.quranActivity.getResources().getColor(R.color.white)).b(parent.quranActivity.getResources().getColor(R.color.White)).d(0);
    localh.b_3 = 0;
    localh.e(500).b();
  }
}
