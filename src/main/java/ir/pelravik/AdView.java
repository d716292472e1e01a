/*
 * A LinearLayout that hosts an ad banner whose views, handler and tasks live in an AdBanner
 * instance. Each constructor passes the context to that instance and runs its init, except in the
 * layout editor. On every attach the view sizes itself to 320x48 dp and builds the banner tree:
 * title, description switcher, loading row, image-only view and side image. The pieces are stored
 * in AdBanner fields for the event classes to toggle, and outside edit mode the tree starts
 * hidden. On detach it cancels the three tasks the banner posts on its handler.
 */
package ir.pelravik;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;

public class AdView extends LinearLayout implements  Proguard{
    /**
     * Holds the views built in onAttachedToWindow plus the handler and tasks that the event
     * callback classes reach through it.
     */
    AdBanner adViewPrivate = new AdBanner(this);
    /**
     * Static, so every AdView in the process shares one listener; the callback runnables call it
     * only when it is non-null.
     */
    static DgadListener listener;
    /**
     * Static, so one value applies to every AdView instance.
     */
    static boolean disabled;

    public AdView(Context context) {
        super(context);
        // The context must be on the banner before anything else, because every child view in
        // onAttachedToWindow is created from adViewPrivate.context.
        adViewPrivate.context = context;
        // isInEditMode is true in layout previews, where the banner's init is skipped.
        if (!isInEditMode())
            adViewPrivate.init();
    }

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        adViewPrivate.context = context;
        if (!isInEditMode())
            adViewPrivate.init();
    }

    @SuppressLint("NewApi")
    public AdView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        adViewPrivate.context = context;
        if (!isInEditMode())
            adViewPrivate.init();
    }

    @SuppressLint("SetTextI18n")
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view attached again drops the banner tree of its last attach before building a new one.
        removeView(adViewPrivate.bannerLayout);

        setGravity(Gravity.CENTER);

        ViewGroup.LayoutParams adLP = getLayoutParams();
        // density converts dp to pixels: at density 2.0 the view becomes 640x96 px.
        float px = getContext().getResources().getDisplayMetrics().density;

        int w = (int)(320 * px);
        int h = (int)(48 * px);
        adLP.width = w;
        adLP.height = h;
        setMeasuredDimension(w, h);
        setLayoutParams(adLP);
        setBackgroundColor(Color.parseColor("#AAAAAA"));

        adViewPrivate .bannerLayout = new LinearLayout(adViewPrivate.context);
        adViewPrivate .bannerLayout.setOrientation(LinearLayout.HORIZONTAL);
        adViewPrivate .bannerLayout.setGravity(Gravity.CENTER);

        adViewPrivate .infoLayout = new LinearLayout(adViewPrivate.context);
        adViewPrivate .infoLayout.setOrientation(LinearLayout.VERTICAL);
        adViewPrivate .infoLayout.setGravity(Gravity.CENTER);

        adViewPrivate .titleText = new AdTextView(adViewPrivate.context);
        adViewPrivate .titleText.setText("ADVERTISE VIEW");
        adViewPrivate .titleText.setTextSize(100);
        adViewPrivate .titleText.setGravity(Gravity.CENTER);
        adViewPrivate .titleText.setSingleLine();
        adViewPrivate .titleText.setTypeface(Typeface.DEFAULT, Typeface.BOLD);
        adViewPrivate .titleText.setTextColor(Color.BLACK);
        adViewPrivate .titleText.setPadding(10, 2, 10, 2);
        adViewPrivate .titleText.setEllipsize(null);
        // A height of 0 with weights 0.6 and 0.4 splits the info column vertically, giving 60% to
        // the title and 40% to the switcher.
        adViewPrivate .infoLayout.addView(adViewPrivate .titleText, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.6f));

        adViewPrivate .textSwitcher = new TextSwitcher(adViewPrivate.context);
        // The factory supplies the child views that the switcher alternates between when its text
        // changes.
        adViewPrivate .textSwitcher.setFactory( adViewPrivate .viewFactory);
        Animation inAnim = new AlphaAnimation(0.0f, 1.0f);
        inAnim.setInterpolator(new DecelerateInterpolator());
        inAnim.setDuration(500);
        adViewPrivate .textSwitcher.setInAnimation(inAnim);
        Animation outAnim = new AlphaAnimation(1.0f, 0.0f);
        outAnim.setInterpolator(new DecelerateInterpolator());
        outAnim.setDuration(500);
        // Both fades last 500 ms, and the outgoing text starts fading 250 ms after the incoming
        // one begins.
        outAnim.setStartOffset(250);
        adViewPrivate .textSwitcher.setOutAnimation(outAnim);
        // The switcher stays hidden until banner code makes it visible.
        adViewPrivate .textSwitcher.setVisibility(View.GONE);
        adViewPrivate .textSwitcher.setPadding(10, 0, 0, 0);
        adViewPrivate .infoLayout.addView(adViewPrivate .textSwitcher, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 0.4f));

        adViewPrivate .loadingLayout = new LinearLayout(adViewPrivate.context);
        adViewPrivate .loadingLayout.setOrientation(LinearLayout.HORIZONTAL);
        adViewPrivate .loadingLayout.setGravity(Gravity.CENTER);

        adViewPrivate .waitText = new AdTextView(adViewPrivate.context);
        adViewPrivate .waitText.setTextSize(500);
        adViewPrivate .waitText.setGravity(Gravity.CENTER);
        adViewPrivate .waitText.setSingleLine();
        adViewPrivate .waitText.setPadding(10, 5, 10, 5);
        adViewPrivate .waitText.setTextColor(Color.parseColor("#222222"));
        adViewPrivate .waitText.setEllipsize(null);
        adViewPrivate .waitText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        adViewPrivate .loadingLayout.addView(adViewPrivate .waitText);
        adViewPrivate .progressBar = new ProgressBar(adViewPrivate.context, null, android.R.attr.progressBarStyleSmall);
        adViewPrivate .progressBar.setVisibility(View.GONE);
        adViewPrivate .loadingLayout.addView( adViewPrivate .progressBar, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // The whole loading row, spinner included, starts hidden.
        adViewPrivate .loadingLayout.setVisibility(View.GONE);
        adViewPrivate .loadingLayout.setPadding(5, 5, 15, 5);
        adViewPrivate .bannerLayout.addView(adViewPrivate .loadingLayout, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT));

        adViewPrivate .imageOnlyView = new ImageView(adViewPrivate.context);
        // The image-only view shares the info column but is GONE, so the title and switcher keep
        // all the space until it is shown.
        adViewPrivate .infoLayout.addView(adViewPrivate .imageOnlyView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        adViewPrivate .imageOnlyView.setVisibility(View.GONE);

        // Width 0 with weight 1 lets the info column take whatever width the loading row and side
        // image leave.
        adViewPrivate .bannerLayout.addView(adViewPrivate .infoLayout,
                new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1.f));



        adViewPrivate .richImage = new ImageView(adViewPrivate.context);
        adViewPrivate .richImage.setVisibility(View.GONE);
        adViewPrivate .richImage.setScaleType(ImageView.ScaleType.FIT_XY);
        adViewPrivate .richImage.setPadding(5, 2, 15, 2);
        // The side image is tied to the banner height: with h = 96 px it is 112x96.
        adViewPrivate .richImage.setLayoutParams(new LinearLayout.LayoutParams(h + 16, h));
        adViewPrivate .bannerLayout.addView(adViewPrivate .richImage);

        addView(adViewPrivate .bannerLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));

        // In the editor the tree stays visible so previews show the placeholder title.
        if (!isInEditMode())
            adViewPrivate .bannerLayout.setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            // Any exception while cancelling the tasks is swallowed so detaching always completes.
            adViewPrivate .handler.removeCallbacks(adViewPrivate .reloadTask);
            adViewPrivate .handler.removeCallbacks(adViewPrivate .clickTask);
            adViewPrivate .handler.removeCallbacks(adViewPrivate .descriptionRotator);
        } catch (Exception e) {
        }
    }

}
