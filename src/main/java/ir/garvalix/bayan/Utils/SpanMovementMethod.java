package ir.garvalix.bayan.Utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * Routes touches on a TextView to the TouchableSpan under the finger: the press and the release
 * go to its handleTouch; a cancel, or a finger that moves off the pressed span, calls its
 * cancelTouch.
 */
public class SpanMovementMethod extends LinkMovementMethod {
    private TouchableSpan pressedSpan;

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        boolean handled = false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.pressedSpan = getSpanAt(widget, buffer, event);
                if (this.pressedSpan != null) {
                    handled = this.pressedSpan.handleTouch(event);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (this.pressedSpan != null && getSpanAt(widget, buffer, event) != this.pressedSpan) {
                    this.pressedSpan.cancelTouch();
                    this.pressedSpan = null;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (this.pressedSpan != null) {
                    handled = this.pressedSpan.handleTouch(event);
                    this.pressedSpan = null;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                if (this.pressedSpan != null) {
                    this.pressedSpan.cancelTouch();
                    this.pressedSpan = null;
                }
                break;
        }
        return handled || super.onTouchEvent(widget, buffer, event);
    }

    private static TouchableSpan getSpanAt(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        TouchableSpan[] spans = buffer.getSpans(offset, offset, TouchableSpan.class);
        // Spans of neighbouring ayas touch; the one that starts at or before the offset and ends
        // after it wins.
        for (TouchableSpan span : spans) {
            if (buffer.getSpanStart(span) <= offset && offset < buffer.getSpanEnd(span)) {
                return span;
            }
        }
        return spans.length > 0 ? spans[0] : null;
    }
}
