/*
 * Switches the reader to a full-screen layout. The reader panel takes height 0 with weight 0.97,
 * the controls and footer are hidden, and the toggle button is shown bottom-left with the exit
 * icon. The current page and both neighbours then refit their text.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.reader.QuranPageFragment;

final class QuranActivity$18$4 implements Runnable {
    final QuranActivity$18 outer;

    QuranActivity$18$4(QuranActivity$18 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        // Height 0 with a weight lets the parent LinearLayout size the panel by its weight of
        // 0.97.
        this.outer.activity.readerPanel.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 0.97f));
        this.outer.activity.controlsPanel.setVisibility(View.GONE);
        this.outer.activity.footerPanel.setVisibility(View.GONE);
        this.outer.activity.fullscreenToggle.setVisibility(View.VISIBLE);
        // The toggle is 10% of screen width by 5% of height, e.g. 108 by 96 pixels on 1080x1920.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (0.1d * AppSettings.getScreenWidth()), (int) (0.05d * AppSettings.getScreenHeight()));
        // Both rules pin the toggle to the bottom-left corner of its RelativeLayout parent.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        this.outer.activity.fullscreenToggle.setLayoutParams(layoutParams);
        this.outer.activity.fullscreenToggle.setImageResource(R.drawable.fullscreen_exit);
        // Each of the three pages is refit with the same argument, 40. Pages that are absent are
        // skipped.
        QuranPageFragment currentPage = QuranActivity.getCurrentPage();
        if (currentPage != null) {
            currentPage.resizeTextToFit(40);
        }
        currentPage = QuranActivity.getPageAt(1);
        if (currentPage != null) {
            currentPage.resizeTextToFit(40);
        }
        currentPage = QuranActivity.getPageAt(-1);
        if (currentPage != null) {
            currentPage.resizeTextToFit(40);
        }
    }
}
