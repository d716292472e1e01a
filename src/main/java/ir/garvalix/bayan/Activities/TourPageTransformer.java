package ir.garvalix.bayan.Activities;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.nineoldandroids.view.ViewHelper;

import ir.garvalix.bayan.R;

public final class TourPageTransformer implements ViewPager.PageTransformer {

    TourActivity activity;

    public TourPageTransformer(TourActivity touractivity) {
        activity = touractivity;
    }

    /**
     * position is 0 for the page in view and ±1 for a page one full width away.
     */
    public final void transformPage(View page, float position) {
        int i = page.getWidth();
        View tv_middle = page.findViewById(R.id.tv_title);
        View tv_title = page.findViewById(R.id.tv_middle);
        View tv_short = page.findViewById(R.id.tv_short);
        View tv_title2 = page.findViewById(R.id.tv_body);
        View tv_body = page.findViewById(R.id.tv_subshort);
        View tv_subshort = page.findViewById(R.id.tv_sub);
        // For a page inside (-1, 1), width × -position is passed. For example, width 1080 at 0.25
        // gives -270.
        if (0.0F <= position && position < 1.0F)
            ViewHelper.setTranslationX(page, i * -position);
        if (-1F < position && position < 0.0F)
            ViewHelper.setTranslationX(page, i * -position);
        // Animate the page's views only while it is partly on screen
        if (!(position <= -1F) && !(position >= 1.0F) && position != 0.0F) {
            if (tv_middle != null)
                ViewHelper.setAlpha(tv_middle, 1.0F - Math.abs(position));
            if (tv_title != null) {
                ViewHelper.setTranslationX(tv_title, (float) i * position);
                ViewHelper.setAlpha(tv_title, 1.0F - Math.abs(position));
            }
            if (tv_short != null) {
                ViewHelper.setTranslationX(tv_short, (float) i * position);
                ViewHelper.setAlpha(tv_short, 1.0F - Math.abs(position));
            }
            if (tv_title2 != null) {
                ViewHelper.setTranslationX(tv_title2, (float) (i / 2) * position);
                ViewHelper.setAlpha(tv_title2, 1.0F - Math.abs(position));
            }
            if (tv_body != null) {
                ViewHelper.setTranslationX(tv_body, (float) (i / 2) * position);
                ViewHelper.setAlpha(tv_body, 1.0F - Math.abs(position));
            }
            if (tv_subshort != null) {
                ViewHelper.setTranslationX(tv_subshort, (float) (i / 2) * position);
                ViewHelper.setAlpha(tv_subshort, 1.0F - Math.abs(position));
            }
        }
    }
}
