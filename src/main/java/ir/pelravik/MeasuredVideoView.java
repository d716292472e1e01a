/*
 * A VideoView whose measured size comes straight from the parent's measure specs, ignoring the
 * video's own size and aspect ratio; an unspecified spec gives 0.
 */
package ir.pelravik;

import android.content.Context;
import android.widget.VideoView;

public final class MeasuredVideoView
extends VideoView {

    public MeasuredVideoView(Context context) {
        super(context);
    }

    @Override
    protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.setMeasuredDimension(MeasuredVideoView.getDefaultSize(0, widthMeasureSpec), MeasuredVideoView.getDefaultSize(0, heightMeasureSpec));
    }
}
