// Stand-in for MaterialShowcaseView 1.1.x (uk.co.deanwild:materialshowcaseview, JitPack only; no registry serves it).
// A view laid over the activity's window that dims the screen, leaves a circle around the target clear,
// shows a title, a text and a dismiss button next to the target, and tells its listener when it is
// displayed and dismissed. Only the members the app calls, under the library's own names.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MaterialShowcaseView extends FrameLayout implements View.OnTouchListener, View.OnClickListener {

    private static final int CIRCLE_SHAPE = 0;

    private View mTarget;
    private int mShapeType = CIRCLE_SHAPE;
    private int mShapePadding;
    private int mMaskColour = Color.parseColor("#dd335075");
    private boolean mDismissOnTouch = false;
    private boolean mTargetTouchable = false;
    private boolean mDismissOnTargetTouch = true;
    private long mDelayInMillis = 0;
    private long mFadeDurationInMillis = 300;
    private IShowcaseListener mListener;
    private boolean mShown = false;
    private boolean mWasDismissed = false;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final int[] mTargetBounds = new int[4];

    private final LinearLayout mContentBox;
    private final TextView mTitleTextView;
    private final TextView mContentTextView;
    private final TextView mDismissButton;

    public MaterialShowcaseView(Context context) {
        super(context);
        setWillNotDraw(false);
        setOnTouchListener(this);
        mShapePadding = dp(10);
        mContentBox = new LinearLayout(context);
        mContentBox.setOrientation(LinearLayout.VERTICAL);
        mContentBox.setPadding(dp(24), dp(12), dp(24), dp(12));
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        mTitleTextView.setTypeface(Typeface.DEFAULT_BOLD);
        mTitleTextView.setTextColor(Color.WHITE);
        mTitleTextView.setVisibility(GONE);
        mContentTextView = new TextView(context);
        mContentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mContentTextView.setTextColor(Color.WHITE);
        mDismissButton = new TextView(context);
        mDismissButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        mDismissButton.setTypeface(Typeface.DEFAULT_BOLD);
        mDismissButton.setTextColor(Color.WHITE);
        mDismissButton.setPadding(0, dp(12), 0, dp(4));
        // The library hides its button when no dismiss text is set; here the button always shows a
        // word ("Got it"), so every tip can be closed.
        mDismissButton.setText("\u0645\u062a\u0648\u062c\u0647 \u0634\u062f\u0645");
        mDismissButton.setOnClickListener(this);
        mContentBox.addView(mTitleTextView, new LinearLayout.LayoutParams(-2, -2));
        mContentBox.addView(mContentTextView, new LinearLayout.LayoutParams(-2, -2));
        mContentBox.addView(mDismissButton, new LinearLayout.LayoutParams(-2, -2));
        addView(mContentBox, new FrameLayout.LayoutParams(-1, -2, Gravity.TOP));
        setVisibility(INVISIBLE);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Target bounds in this view's coordinates: left, top, right, bottom. */
    private boolean updateTargetBounds() {
        if (mTarget == null || mTarget.getWidth() == 0 && mTarget.getHeight() == 0) {
            return false;
        }
        int[] target = new int[2];
        int[] self = new int[2];
        mTarget.getLocationInWindow(target);
        getLocationInWindow(self);
        mTargetBounds[0] = target[0] - self[0];
        mTargetBounds[1] = target[1] - self[1];
        mTargetBounds[2] = mTargetBounds[0] + mTarget.getWidth();
        mTargetBounds[3] = mTargetBounds[1] + mTarget.getHeight();
        return true;
    }

    private float radius() {
        return Math.max(mTarget.getWidth(), mTarget.getHeight()) / 2f + mShapePadding;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The text goes below a target in the upper half of the screen and above one in the lower half.
        if (!updateTargetBounds()) {
            mContentBox.setTranslationY((getHeight() - mContentBox.getHeight()) / 2f);
            return;
        }
        float centreY = (mTargetBounds[1] + mTargetBounds[3]) / 2f;
        float r = radius();
        float y;
        if (centreY < getHeight() / 2f) {
            y = centreY + r;
        } else {
            y = centreY - r - mContentBox.getHeight();
        }
        y = Math.max(0, Math.min(y, getHeight() - mContentBox.getHeight()));
        mContentBox.setTranslationY(y);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        mPath.reset();
        mPath.setFillType(Path.FillType.EVEN_ODD);
        mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        if (mShapeType == CIRCLE_SHAPE && updateTargetBounds()) {
            mPath.addCircle((mTargetBounds[0] + mTargetBounds[2]) / 2f, (mTargetBounds[1] + mTargetBounds[3]) / 2f,
                    radius(), Path.Direction.CW);
        }
        mPaint.setColor(mMaskColour);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (mDismissOnTouch) {
            hide();
        }
        // A touch on a touchable target goes through to the target underneath.
        if (mTargetTouchable && updateTargetBounds()
                && event.getX() >= mTargetBounds[0] && event.getX() <= mTargetBounds[2]
                && event.getY() >= mTargetBounds[1] && event.getY() <= mTargetBounds[3]) {
            if (mDismissOnTargetTouch) {
                hide();
            }
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        hide();
    }

    /** Adds the view over the activity's window after the delay, fading it in. */
    public boolean show(final Activity activity) {
        ((ViewGroup) activity.getWindow().getDecorView()).addView(this,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mWasDismissed || getParent() == null) {
                    return;
                }
                mShown = true;
                requestLayout();
                setAlpha(0f);
                setVisibility(VISIBLE);
                animate().alpha(1f).setDuration(mFadeDurationInMillis);
                if (mListener != null) {
                    mListener.onShowcaseDisplayed(MaterialShowcaseView.this);
                }
            }
        }, mDelayInMillis);
        // Always true in this stub, which has no single-use setting; the library's show returns
        // false without showing anything when a single-use showcase has already been shown once.
        return true;
    }

    /** Fades the view out, removes it from the window and tells the listener. */
    public void hide() {
        if (mWasDismissed) {
            return;
        }
        mWasDismissed = true;
        if (!mShown) {
            removeFromWindow();
            return;
        }
        // The view fades out, and is removed once the fade time has passed.
        animate().alpha(0f).setDuration(mFadeDurationInMillis);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                removeFromWindow();
            }
        }, mFadeDurationInMillis);
    }

    private void removeFromWindow() {
        setVisibility(GONE);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (mListener != null) {
            mListener.onShowcaseDismissed(this);
        }
    }

    public static class Builder {

        private int shapeType = CIRCLE_SHAPE;

        final MaterialShowcaseView showcaseView;

        private final Activity activity;

        public Builder(Activity activity) {
            this.activity = activity;
            showcaseView = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            showcaseView.mTarget = target;
            return this;
        }

        public Builder setDismissText(CharSequence dismissText) {
            showcaseView.mDismissButton.setText(dismissText);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            showcaseView.mContentTextView.setText(text);
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            showcaseView.mTitleTextView.setText(text);
            showcaseView.mTitleTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
            return this;
        }

        /** Whether the target can be touched through the showcase (false by default). */
        public Builder setTargetTouchable(boolean targetTouchable) {
            showcaseView.mTargetTouchable = targetTouchable;
            return this;
        }

        /** Whether a touch anywhere dismisses the showcase (false by default). */
        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            showcaseView.mDismissOnTouch = dismissOnTouch;
            return this;
        }

        /** Whether a touch on a touchable target dismisses the showcase (true by default). */
        public Builder setDismissOnTargetTouch(boolean dismissOnTargetTouch) {
            showcaseView.mDismissOnTargetTouch = dismissOnTargetTouch;
            return this;
        }

        public Builder setMaskColour(int maskColour) {
            showcaseView.mMaskColour = maskColour;
            return this;
        }

        public Builder setTitleTextColor(int textColour) {
            showcaseView.mTitleTextView.setTextColor(textColour);
            return this;
        }

        public Builder setContentTextColor(int textColour) {
            showcaseView.mContentTextView.setTextColor(textColour);
            return this;
        }

        public Builder setDelay(int delayInMillis) {
            showcaseView.mDelayInMillis = delayInMillis;
            return this;
        }

        public Builder setFadeDuration(int fadeDurationInMillis) {
            showcaseView.mFadeDurationInMillis = fadeDurationInMillis;
            return this;
        }

        public Builder setListener(IShowcaseListener listener) {
            showcaseView.mListener = listener;
            return this;
        }

        public Builder withCircleShape() {
            shapeType = CIRCLE_SHAPE;
            return this;
        }

        public MaterialShowcaseView build() {
            showcaseView.mShapeType = shapeType;
            return showcaseView;
        }

        public MaterialShowcaseView show() {
            build().show(activity);
            return showcaseView;
        }
    }
}
