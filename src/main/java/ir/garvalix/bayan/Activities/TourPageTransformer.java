/*
 * Animates the tour screens in a ViewPager. It cancels each page's own sliding so pages stay in
 * place, and moves and fades the page's text views instead. position is the page's offset in page
 * widths: 0 when centred, -1 fully to the left and 1 fully to the right.
 */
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
     * findViewById returns null for views missing from a page's layout, and those are skipped, so
     * one transformer serves tour layouts that contain different views.
     */
    public final void transformPage(View page, float position) {
        int pageWidth = page.getWidth();
        View titleView = page.findViewById(R.id.tv_title);
        View middleView = page.findViewById(R.id.tv_middle);
        View shortView = page.findViewById(R.id.tv_short);
        View bodyView = page.findViewById(R.id.tv_body);
        View subshortView = page.findViewById(R.id.tv_subshort);
        View subView = page.findViewById(R.id.tv_sub);
        // Both branches apply the same shift for -1 < position < 1. Moving the page by -position
        // widths cancels the pager's own scroll: at 0.4 on a 1000 px page, the page shifts by -400
        // px.
        if (0.0F <= position && position < 1.0F)
            ViewHelper.setTranslationX(page, pageWidth * -position);
        if (-1F < position && position < 0.0F)
            ViewHelper.setTranslationX(page, pageWidth * -position);
        // Animate the page's views only while it is partly on screen
        if (!(position <= -1F) && !(position >= 1.0F) && position != 0.0F) {
            // Opacity falls linearly with distance from the centre: 1 at 0, 0.5 at ±0.5, and close
            // to 0 near ±1.
            if (titleView != null)
                ViewHelper.setAlpha(titleView, 1.0F - Math.abs(position));
            if (middleView != null) {
                // The middle and short texts move a full page width per unit of position, so at
                // 0.5 on a 1000 px page they move 500 px.
                ViewHelper.setTranslationX(middleView, (float) pageWidth * position);
                ViewHelper.setAlpha(middleView, 1.0F - Math.abs(position));
            }
            if (shortView != null) {
                ViewHelper.setTranslationX(shortView, (float) pageWidth * position);
                ViewHelper.setAlpha(shortView, 1.0F - Math.abs(position));
            }
            if (bodyView != null) {
                // The body, subshort and sub texts move half as far, 250 px in the same case;
                // pageWidth / 2 is integer division, so an odd width drops its half pixel.
                ViewHelper.setTranslationX(bodyView, (float) (pageWidth / 2) * position);
                ViewHelper.setAlpha(bodyView, 1.0F - Math.abs(position));
            }
            if (subshortView != null) {
                ViewHelper.setTranslationX(subshortView, (float) (pageWidth / 2) * position);
                ViewHelper.setAlpha(subshortView, 1.0F - Math.abs(position));
            }
            if (subView != null) {
                ViewHelper.setTranslationX(subView, (float) (pageWidth / 2) * position);
                ViewHelper.setAlpha(subView, 1.0F - Math.abs(position));
            }
        }
    }
}
