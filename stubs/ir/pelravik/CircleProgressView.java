// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;

/**
 * A ring: the finished share of max in one colour over the unfinished ring, with a text in the
 * middle. While indeterminate, a quarter arc turns instead.
 */
final class CircleProgressView extends View {
    boolean indeterminate;
    private final Paint finishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint unfinishedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private String text;
    private int max = 100, progress;
    private float startAngle;

    CircleProgressView(Context context) {
        super(context);
        finishedPaint.setStyle(Paint.Style.STROKE);
        unfinishedPaint.setStyle(Paint.Style.STROKE);
        finishedPaint.setColor(Color.WHITE);
        unfinishedPaint.setColor(Color.GRAY);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    void setFinishedStrokeWidth(float width) {
        finishedPaint.setStrokeWidth(width);
        invalidate();
    }

    void setUnfinishedStrokeWidth(float width) {
        unfinishedPaint.setStrokeWidth(width);
        invalidate();
    }

    void setFinishedStrokeColor(int color) {
        finishedPaint.setColor(color);
        invalidate();
    }

    void setUnfinishedStrokeColor(int color) {
        unfinishedPaint.setColor(color);
        invalidate();
    }

    void setText(String text) {
        this.text = text;
        invalidate();
    }

    void setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    void setMax(int max) {
        if (max > 0) this.max = max;
        invalidate();
    }

    void setProgress(int progress) {
        this.progress = Math.max(0, Math.min(progress, max));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = Math.max(finishedPaint.getStrokeWidth(), unfinishedPaint.getStrokeWidth());
        oval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        canvas.drawArc(oval, 0, 360, false, unfinishedPaint);
        if (indeterminate) {
            canvas.drawArc(oval, startAngle, 90, false, finishedPaint);
            startAngle = (startAngle + 6) % 360;
            postInvalidateDelayed(16);
        } else {
            canvas.drawArc(oval, -90, 360f * progress / max, false, finishedPaint);
        }
        if (text != null) {
            textPaint.setTextSize(getHeight() / 3f);
            canvas.drawText(text, getWidth() / 2f, getHeight() / 2f - (textPaint.descent() + textPaint.ascent()) / 2, textPaint);
        }
    }
}
