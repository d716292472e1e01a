/*
 * Builds a new SurahPagerAdapter from QuranActivity's page, juz, hizb, selection and download
 * fields, stores it in QuranActivity.pageAdapter, and hides splitPanel.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.adapters.SurahPagerAdapter;

final class QuranActivity$14$20
  implements Runnable
{
  final QuranActivity$14 parent;

  QuranActivity$14$20(QuranActivity$14 paramParent)
  {
    parent = paramParent;
  }
  
  @Override
  public final void run()
  {
    QuranActivity.pageAdapter = new SurahPagerAdapter(parent.quranActivity, parent.quranActivity.getSupportFragmentManager(), QuranActivity.pageNumbers, QuranActivity.juzNumbers, QuranActivity.hizbNumbers, QuranActivity.selectionFlags, QuranActivity.downloadFlag);
    // 8 is View.GONE, so splitPanel is hidden and takes no layout space.
    parent.quranActivity.splitPanel.setVisibility(8);
  }
}
