/*
 * Hosts a three-dot, swipe-back tour in which a ViewPager's pages are stepped by next and back and
 * closed by skip, finish, or back on the first page. The page change listener keeps the dots and
 * the button set in step with the selected page. It also turns on the swipe-back gesture once
 * index 2 is selected. While the pager scrolls from page 1 toward page 2, the pager's dark
 * background is cleared, and it is restored when scrolling elsewhere.
 */
package ir.garvalix.bayan.Activities;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;

import me.imid.swipebacklayout.lib.SwipeBackLayout;

public class TourActivity extends me.imid.swipebacklayout.lib.app.SwipeBackActivity {

    ViewPager pager;
    PagerAdapter pagerAdapter;
    LinearLayout dotsContainer;
    Button skipButton;
    Button finishButton;
    ImageButton nextButton;
    /**
     * Tracks whether the pager currently has the dark background, so setBackgroundColor is called
     * only when that state flips rather than on every scroll frame.
     */
    boolean overlayVisible = true;
    SwipeBackLayout swipeLayout;

    /**
     * Acts only for positions 0 to 2 and expects dotsContainer to hold at least three dots. The
     * selected dot gets a dark filter (#AA000000) and the others a translucent white filter.
     */
    final void updateDots(int currentItem) {
        if (currentItem < 3)
            for (int i = 0; i < 3; i++) {
                ImageView dot = (ImageView) dotsContainer.getChildAt(i);
                if (i == currentItem) {
                    dot.setColorFilter(Color.parseColor("#AA000000"));
                } else {
                    dot.setColorFilter(Color.parseColor("#66FFFFFF"));
                }

            }
    }

    private void setupDots() {
        dotsContainer = LinearLayout.class.cast(findViewById(R.id.dotsContainer));
        final float scale = getResources().getDisplayMetrics().density;
        // Converts 5 dp to pixels, rounding with +0.5f. At density 2.0 this gives 10.5, truncated
        // to 10 px.
        int padd = (int) (5 * scale + 0.5f);
        for (int i = 0; i < 3; i++) {
            ImageView dot = new ImageView(this);
            dot.setImageResource(R.drawable.unfilled_circle);
            // Each dot is 3% of the screen height tall, for example 57 px on a 1920 px screen. Its
            // width wraps the content, with bounds adjusted to the image.
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams
                    (ViewGroup.LayoutParams.WRAP_CONTENT, (int) (AppSettings.getScreenHeight() * 0.03));
            dot.setLayoutParams(params);
            dot.setAdjustViewBounds(true);
            dot.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            dot.setPadding(padd, 0, padd, 0);
            dotsContainer.addView(dot);
        }
        updateDots(0);
    }

    /**
     * finish comes first and the slide-down transition is set right after it, then the swipe
     * layout scrolls the content out.
     */
    final void closeTour(){
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_to_down);
        // slide the content out past the tracked edge and its shadow
        scrollToFinishActivity();
    }

    @Override
    public void onBackPressed() {
        // On the first page back closes the tour; on any other page it steps back one page.
        if (pager.getCurrentItem() == 0) {
            closeTour();
        } else {
            pager.setCurrentItem(pager.getCurrentItem() - 1);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        swipeLayout = getSwipeBackLayout();
        // The gesture tracks the right edge with a zone three quarters of the screen wide, but it
        // stays disabled until page index 2 is selected.
        swipeLayout.setEdgeTrackingEnabled(SwipeBackLayout.EDGE_RIGHT);
        swipeLayout.setEnableGesture(false);
        swipeLayout.setEdgeSize((int) (AppSettings.getScreenWidth() * 0.75));
        swipeLayout.addSwipeListener(new SwipeBackLayout.SwipeListener() {
            @Override
            public void onScrollStateChange(int state, float scrollPercent) {
            }

            @Override
            public void onEdgeTouch(int edgeFlag) {
            }

            @Override
            public void onScrollOverThreshold() {
            }
        });

        Window w = getWindow();
        // Translucent status bars need API 19 (KitKat) or higher.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            w.setFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }

        setContentView(R.layout.activity_tour);

        skipButton = Button.class.cast(findViewById(R.id.skipButton));
        skipButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTour();
            }
        });

        nextButton = ImageButton.class.cast(findViewById(R.id.nextButton));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next button is hidden on page index 2, so this only advances from the
                // earlier pages.
                pager.setCurrentItem(pager.getCurrentItem() + 1);
            }
        });

        finishButton = Button.class.cast(findViewById(R.id.finishButton));
        finishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeTour();
            }
        });

        pager = (ViewPager) findViewById(R.id.viewPager);
        pagerAdapter = new TourPagerAdapter(this, getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        // page transformer with reverse drawing order
        TourPageTransformer transformer = new TourPageTransformer(this);
        // Page transformers need API 11, so older devices skip the transformer.
        if (Build.VERSION.SDK_INT >= 11) {
            pager.setPageTransformer(true, transformer);
        }

        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                updateDots(i);
                // On the last page, skip and next are swapped for finish and the swipe-back
                // gesture is enabled. Once enabled, the gesture stays on.
                if (i == 2) {
                    skipButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                    finishButton.setVisibility(View.VISIBLE);
                    swipeLayout.setEnableGesture(true);
                } else if (i < 2) {
                    skipButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.VISIBLE);
                    finishButton.setVisibility(View.GONE);
                } else if (i == 2) {
                    closeTour();
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int offsetPixels) {
                // The empty else binds to the inner if, so the outer else attaches to this outer
                // condition. The dark background is therefore restored whenever the pager is not
                // between page 1 and page 2.
                if (i == 1 && v > 0)
                    if (overlayVisible) {
                        pager.setBackgroundColor(Color.TRANSPARENT);
                        overlayVisible = false;
                    } else
                        ;
                else if (!overlayVisible) {
                    pager.setBackgroundColor(TourActivity.this.getResources().getColor(R.color.nearly_transparent_black));
                    overlayVisible = true;
                }
            }
        });
        setupDots();
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (pager != null) {
            // Removes the anonymous listener, which holds a reference to this activity.
            pager.clearOnPageChangeListeners();
        }
    }
}
