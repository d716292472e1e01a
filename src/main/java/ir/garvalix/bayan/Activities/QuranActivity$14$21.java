/*
 * Builds the same SurahPagerAdapter as QuranActivity$14$20 into QuranActivity.pageAdapter but
 * leaves splitPanel's visibility alone. The adapter is not set on the pager here;
 * QuranActivity$14$2 does that step.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.adapters.SurahPagerAdapter;

final class QuranActivity$14$21
  implements Runnable
{
  final QuranActivity$14 parent;

  QuranActivity$14$21(QuranActivity$14 paramParent)
  {
    parent = paramParent;
  }
  
  @Override
  public final void run()
  {
    QuranActivity.pageAdapter = new SurahPagerAdapter(parent.quranActivity, parent.quranActivity.getSupportFragmentManager(), QuranActivity.pageNumbers, QuranActivity.juzNumbers, QuranActivity.hizbNumbers, QuranActivity.selectionFlags, QuranActivity.downloadFlag);
  }
}
