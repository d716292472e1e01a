/*
 * Attaches the shared pager adapter, jumps to the current sura or page and hides the main panel.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Utils.PageViewType;

final class QuranActivity$18$2 implements Runnable {
    final QuranActivity$18 outer;

    QuranActivity$18$2(QuranActivity$18 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        QuranActivity.viewPager.setAdapter(QuranActivity.pageAdapter);
        // Items run in reverse. With pageCount 604, page 1 maps to item 603 - 0 = 603 and page 604
        // maps to item 0. In sura mode currentSura is used instead.
        QuranActivity.viewPager.setCurrentItem((QuranActivity.pageAdapter.pageCount - 1) - ((QuranActivity.viewMode == PageViewType.SURA ? QuranActivity.currentSura : QuranActivity.currentPage) - 1));
        QuranActivity.viewPager.setOffscreenPageLimit(0);
        this.outer.activity.mainPanel.setVisibility(View.GONE);
    }
}
