/*
 * Sets the prepared page adapter on the pager, moves to the item for the current sura or page, and
 * hides splitPanel.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.adapters.SurahPagerAdapter;

final class QuranActivity$14$2
  implements Runnable
{
  final QuranActivity$14 parent;

  QuranActivity$14$2(QuranActivity$14 paramParent)
  {
    parent = paramParent;
  }
  
  @Override
  public final void run()
  {
    QuranActivity.pager.setAdapter(QuranActivity.pageAdapter);
    int i = SurahPagerAdapter.pageCount;
    int j;
    if (QuranActivity.downloadFlag) {
      j = QuranActivity.sura;
    } else {
      j = QuranActivity.page;
    }
    // The position equals pageCount - j, so j = 1 maps to the last item; for example, pageCount 10
    // and j 3 give item 7. downloadFlag decides whether j is the sura or the page.
    QuranActivity.pager.setCurrentItem(i - 1 - (j - 1));
    QuranActivity.pager.setOffscreenPageLimit(0);
    parent.quranActivity.splitPanel.setVisibility(8);
  }
}
