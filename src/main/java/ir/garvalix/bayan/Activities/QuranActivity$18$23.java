/*
 * Builds a new shared pager adapter over the activity's fragment manager and the static page, juz,
 * sura and visited arrays, then hides the main panel. The adapter is not attached to the pager
 * here.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.adapters.QuranPagerAdapter;

final class QuranActivity$18$23 implements Runnable {
    final QuranActivity$18 outer;

    QuranActivity$18$23(QuranActivity$18 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        QuranActivity.pageAdapter = new QuranPagerAdapter(this.outer.activity, this.outer.activity.getSupportFragmentManager(), QuranActivity.pageNumbers, QuranActivity.juzNumbers, QuranActivity.suraNumbers, QuranActivity.visitedFlags);
        this.outer.activity.mainPanel.setVisibility(View.GONE);
    }
}
