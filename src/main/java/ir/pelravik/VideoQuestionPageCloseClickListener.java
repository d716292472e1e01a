/*
 * Routes taps on the close button: a tap during playback marks the run successful and shows the
 * cover, while a tap once paused goes on to the exit dialog.
 */
package ir.pelravik;

import android.view.View;

final class VideoQuestionPageCloseClickListener
implements View.OnClickListener {
    final VideoQuestionPage page;

    VideoQuestionPageCloseClickListener(VideoQuestionPage page) {
        this.page = page;
    }

    @Override
    public final void onClick(View view) {
                if (page.paused) {
                    page.showExitDialog();
                    return;
                }
                page.result = Dgad.DGAD_RESULT_OK;
                page.pauseAndShowCover();
            }
}
