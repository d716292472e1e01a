/*
 * Loads a video file into the page's view and wires its error, completion and prepared callbacks,
 * so the start, end and failure of playback all feed back into VideoQuestionPage state.
 */
package ir.pelravik;

import android.media.MediaPlayer;
import android.view.View;

final class VideoQuestionPageLoadTask
implements Runnable {

    final VideoQuestionPage page;
    final String path;

    VideoQuestionPageLoadTask(VideoQuestionPage page, String path) {
        this.page = page;
        this.path = path;
    }

    @Override
    public final void run() {
        // Cleared before each load so an error from an earlier video does not mark this one as
        // failed.
        page.playbackError = false;
        page.videoView.setVideoPath(path);
        final VideoQuestionPage page = this.page;
        page.videoView.setOnErrorListener(new MediaPlayer.OnErrorListener(){

            public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                page.playbackError = true;
                // Returning false lets VideoView continue its own error handling; if completion
                // then fires, the flag marks the run as failed with zero watched seconds.
                return false;
            }
        });
        page.videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener(){

            public final void onCompletion(MediaPlayer mediaPlayer) {
                if (page.playbackError) {
                    page.result = Dgad.DGAD_RESULT_FAILED;
                    page.viewedSeconds = 0;
                } else {
                    page.result = Dgad.DGAD_RESULT_OK;
                }
                page.pauseAndShowCover();
            }
        });
        page.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener(){

            public final void onPrepared(MediaPlayer mediaPlayer) {
                try {
                    page.videoView.start();
                    page.videoConfig.expired = true;
                    // Duration values feed the countdown bar's max, the seconds countdown and the
                    // cover-second check below.
                    page.durationMillis = page.videoView.getDuration();
                    page.durationSeconds = page.durationMillis / 1000;
                    page.countdownBar.setMax(page.durationMillis);
                    page.countdownBar.setVisibility(View.VISIBLE);
                    // The close button is scheduled only for a cover second strictly inside the
                    // video, e.g. coverSecond 30 on a 30 s video leaves it unscheduled.
                    page.closeButtonPending = page.quizData.coverSecond > 0 && page.quizData.coverSecond < page.durationSeconds;
                    page.handler.post(page.timeUpdater);
                    page.handler.post(page.progressUpdater);
                    page.handler.post(page.sendStartTask);
                    return;
                }
                catch (Exception exception) {
                    // Any failure while starting playback ends the run as failed.
                    page.result = Dgad.DGAD_RESULT_FAILED;
                    page.showExitDialog();
                    return;
                }
            }
        });
    }

}
