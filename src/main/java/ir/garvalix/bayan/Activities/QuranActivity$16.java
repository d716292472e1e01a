/*
 * Runnable that re-fits the current page and its two neighbours to the pager's height. While the
 * pager still reports targetHeight, it reposts itself every 100 ms and counts tries in the
 * caller's one-element array. Every run that passes the count check also updates split heights,
 * when translations are hidden, and calls resizeTextToFit(40) on each present fragment. This work
 * runs even on runs that repost because the height has not changed yet.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.reader.QuranPageFragment;

final class QuranActivity$16
  implements Runnable
{
  final QuranActivity activity;
  final int[] attemptCount;
  final int targetHeight;
  
  QuranActivity$16(QuranActivity activity, int[] attemptCount, int targetHeight)
  {
    this.activity = activity;
    this.attemptCount = attemptCount;
    this.targetHeight = targetHeight;
  }
  
  public final void run()
  {
    // Trace with a count starting at 0: runs at counts 0 through 3 may each repost and increment,
    // so the fifth run sees 4 and does nothing.
    if (attemptCount[0] <= 3)
    {
      if (QuranActivity.viewPager.getHeight() == targetHeight)
      {
        QuranActivity.uiHandler.postDelayed(this, 100L);
        int[] arrayOfInt = attemptCount;
        // The count is stored in the shared array, so it persists across the reposts of this
        // instance.
        arrayOfInt[0] += 1;
      }
      // Split heights follow the pager only when the translation panel is hidden. resizeTextToFit(40)
      // runs on every attempt.
      if (!AppSettings.isTransShow())
      {
        QuranPageFragment currentPage = QuranActivity.getCurrentPage();
        if (currentPage != null) {
          // Each split view takes the pager height as read at this moment, once for each of the
          // three fragments.
          currentPage.splitView.updateHeight(QuranActivity.viewPager.getHeight());
        }
        QuranPageFragment nextPage = QuranActivity.getPageAt(1);
        if (nextPage != null) {
          nextPage.splitView.updateHeight(QuranActivity.viewPager.getHeight());
        }
        QuranPageFragment prevPage = QuranActivity.getPageAt(-1);
        if (prevPage != null) {
          prevPage.splitView.updateHeight(QuranActivity.viewPager.getHeight());
        }
      }
      QuranPageFragment currentPage = QuranActivity.getCurrentPage();
      if (currentPage != null) {
        currentPage.resizeTextToFit(40);
      }
      QuranPageFragment nextPage = QuranActivity.getPageAt(1);
      if (nextPage != null) {
        nextPage.resizeTextToFit(40);
      }
      QuranPageFragment prevPage = QuranActivity.getPageAt(-1);
      if (prevPage != null) {
        prevPage.resizeTextToFit(40);
      }
    }
  }
}
