/*
 * Forwards a finished tap to the view's click handling while still letting the view process the
 * touch itself.
 */
package ir.pelravik;

import android.view.MotionEvent;
import android.view.View;

final class VideoQuestionPageTouchListener
implements View.OnTouchListener {
    
    VideoQuestionPageTouchListener(VideoQuestionPage page) {
        this.page = page;
    }

    final VideoQuestionPage page;

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    // Only action code 1 triggers performClick; returning false leaves the event
                    // unconsumed.
                    case 1:
                        view.performClick();
                        break;
                }
                return false;
            }
}
