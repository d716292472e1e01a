/*
 * PageListener callbacks that let reader pages drive QuranActivity's pager and header. Previous
 * and next navigation stop playback, reset the progress bar to 0, start playSura on the
 * neighbouring fragment, and then switch the pager. Header updates go to the UI handler. Settling
 * and adjacent-page callbacks push fonts or the translation panel to the fragments at offsets -1
 * and +1. All shared state lives in QuranActivity's static fields, and this listener holds none.
 */
package ir.garvalix.bayan.Activities;

import android.content.Context;

import ir.garvalix.bayan.listeners.PageListener;
import ir.garvalix.bayan.reader.QuranPageFragment;

final class QuranActivity$1
  implements PageListener
{
  @Override
  public final void goToPreviousPage()
  {
    int pr = QuranActivity.viewPager.getCurrentItem();
    // Playback is turned off and the bar reset before the bounds check, so both happen even when
    // no move is possible.
    QuranActivity.setPlayToggle(false);
    QuranActivity.initProgressBar(0);
    // Item 0 has no previous page. If the fragment at offset -1 does not exist yet, the pager
    // stays where it is.
    if (pr > 0)
    {
      QuranPageFragment prevPage = QuranActivity.getPageAt(-1);
      if (prevPage != null)
      {
        prevPage.playSura(true, false, false);
        QuranActivity.viewPager.switchToItem(pr - 1);
      }
    }
  }
  
  @Override
  public final void updatePageHeader(Context context, int page, int sura, int juz)
  {
    // The page, sura and juz values are captured in a runnable, so the widget changes run on
    // uiHandler's thread rather than the caller's.
    QuranActivity.uiHandler.post(new QuranActivity$1$1(this, page, sura, context, juz));
  }
  
  @Override
  public final void goToNextPage()
  {
    int pc = QuranActivity.viewPager.getCurrentItem();
    QuranActivity.setPlayToggle(false);
    QuranActivity.initProgressBar(0);
    // The last valid item is pageCount - 1. For example, with pageCount 10, a call on item 9 stops
    // playback but does not move.
    if (pc < QuranActivity.pageAdapter.pageCount - 1)
    {
      QuranPageFragment nextPage = QuranActivity.getPageAt(1);
      if (nextPage != null)
      {
        nextPage.playSura(false, true, false);
        QuranActivity.viewPager.switchToItem(pc + 1);
      }
    }
  }
  
  @Override
  public final void enableAdjacentPages()
  {
    // Each neighbour is skipped when its fragment is absent, for example at the first or last
    // page.
    QuranPageFragment nextPage = QuranActivity.getPageAt(1);
    if (nextPage != null) {
      nextPage.updateTransPanel(true);
    }
    QuranPageFragment prevPage = QuranActivity.getPageAt(-1);
    if (prevPage != null) {
      prevPage.updateTransPanel(true);
    }
  }
  
  @Override
  public final void onPagesSettled()
  {
    QuranPageFragment currentPage;
    QuranPageFragment nextPage;
    QuranPageFragment prevPage;
    // reapplyFontsPending is consumed once. Only that first settle re-applies fonts to the current
    // page, but the neighbours get them every time.
    if (QuranActivity.reapplyFontsPending)
    {
      QuranActivity.reapplyFontsPending = false;
      currentPage = QuranActivity.getCurrentPage();
      if (currentPage != null) {
        currentPage.applyFonts();
      }
    }
    // The neighbours are refreshed on every settle, whether or not the pending flag was set.
    nextPage = QuranActivity.getPageAt(1);
    if (nextPage != null) {
      nextPage.applyFonts();
    }
    prevPage = QuranActivity.getPageAt(-1);
    if (prevPage != null) {
      prevPage.applyFonts();
    }
  }
}
