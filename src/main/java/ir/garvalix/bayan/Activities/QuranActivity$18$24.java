/*
 * Performs the same adapter rebuild, without hiding the main panel. It replaces
 * QuranActivity.pageAdapter but leaves the view pager's adapter as it is.
 */
package ir.garvalix.bayan.Activities;

import ir.garvalix.bayan.adapters.QuranPagerAdapter;

final class QuranActivity$18$24 implements Runnable {
    final QuranActivity$18 outer;

    QuranActivity$18$24(QuranActivity$18 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        QuranActivity.pageAdapter = new QuranPagerAdapter(this.outer.activity, this.outer.activity.getSupportFragmentManager(), QuranActivity.pageNumbers, QuranActivity.juzNumbers, QuranActivity.suraNumbers, QuranActivity.visitedFlags);
    }
}
