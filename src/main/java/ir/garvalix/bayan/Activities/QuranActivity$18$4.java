package ir.garvalix.bayan.Activities;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.reader.QuranPageFragment;

/**
 * Full-screen layout: the reader gets weight 0.97 with zero height, the controls and footer are
 * hidden, and the toggle is shown.
 */
final class QuranActivity$18$4 implements Runnable {
    final QuranActivity$18 outer;

    QuranActivity$18$4(QuranActivity$18 outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.activity.readerPanel.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, 0.97f));
        this.outer.activity.controlsPanel.setVisibility(8);
        this.outer.activity.footerPanel.setVisibility(8);
        this.outer.activity.fullscreenToggle.setVisibility(0);
        // The toggle is 10% of screen width by 5% of height, e.g. 108 by 96 pixels on 1080x1920.
        // Rules 12 and 9 pin it to the parent's bottom-left.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (0.1d * ((double) AppSettings.getScreenWidth())), (int) (0.05d * ((double) AppSettings.getScreenHeight())));
        layoutParams.addRule(12);
        layoutParams.addRule(9);
        this.outer.activity.fullscreenToggle.setLayoutParams(layoutParams);
        this.outer.activity.fullscreenToggle.setImageResource(R.drawable.fullscreen_exit);
        // The current page and both neighbours are refitted with 40.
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
