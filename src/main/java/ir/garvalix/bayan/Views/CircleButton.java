/*
 * Makes a LinearLayout into a round, disabled button. Each layout pass sets a background resource
 * and registers a one-time global layout listener. Once the measured width is known, that listener
 * replaces the background with a RoundShape drawable sized from the width, so the shape follows
 * the view's width. The listener then removes itself.
 */
package ir.garvalix.bayan.Views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import ir.garvalix.bayan.R;

public class CircleButton extends LinearLayout {

    boolean enabled;


    public CircleButton(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public CircleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public CircleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Shared by all three constructors; attrs is null when the view is built from code.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimSpinner);
            enabled = a.getBoolean(1, true);
            // A TypedArray must be recycled after reading.
            a.recycle();
        } else {
            enabled = true;
        }

        enabled=false;

    }

    @Override protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        setBackgroundResource(2130837604);

        // The measured size is read in the listener, after the layout pass has finished, not in
        // onLayout itself.
        getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressWarnings("deprecation")
            @SuppressLint("NewApi")
            @Override
            public void onGlobalLayout() {

                setEnabled(false);

                // The width is passed for both sizes, so a view 120 px wide gives a 120 by 120
                // shape.
                RoundShape rs=new RoundShape(new int[]{0xFF30c2f2},getMeasuredWidth(),getMeasuredWidth(),0,0);

                // setBackground is used on API levels above JELLY_BEAN; older levels fall back to
                // the deprecated setBackgroundDrawable.
                if(Build.VERSION.SDK_INT>Build.VERSION_CODES.JELLY_BEAN)
                    setBackground(rs.getDrawable());
                else
                    //noinspection deprecation
                    setBackgroundDrawable(rs.getDrawable());

                // Removing the listener limits it to one run; the next onLayout adds a fresh one.
                getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }

        });

    }
}
