// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

import android.content.Context;
import android.widget.TextView;

/**
 * A banner text: the size set is an upper bound, shrunk on layout until the single line fits the
 * view's width and height.
 */
class AdTextView extends TextView {
    private float maxTextSize;

    AdTextView(Context context) {
        super(context);
    }

    @Override
    public void setTextSize(float size) {
        maxTextSize = size;
        super.setTextSize(size);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = right - left - getPaddingLeft() - getPaddingRight();
        int height = bottom - top - getPaddingTop() - getPaddingBottom();
        if (width <= 0 || height <= 0 || maxTextSize <= 0) return;
        float density = getResources().getDisplayMetrics().scaledDensity;
        float size = Math.min(maxTextSize * density, height);
        android.text.TextPaint paint = new android.text.TextPaint(getPaint());
        String text = getText().toString();
        paint.setTextSize(size);
        while (size > 4 && (paint.measureText(text) > width || paint.getFontSpacing() > height)) {
            size -= 1;
            paint.setTextSize(size);
        }
        if (size != getTextSize()) {
            super.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, size);
        }
    }
}
