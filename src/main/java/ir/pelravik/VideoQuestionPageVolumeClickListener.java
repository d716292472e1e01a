/*
 * Handles taps on the volume button, whose role depends on the page's paused flag.
 */
package ir.pelravik;

import android.media.AudioManager;
import android.view.View;

final class VideoQuestionPageVolumeClickListener
implements View.OnClickListener {

    final VideoQuestionPage page;

    VideoQuestionPageVolumeClickListener(VideoQuestionPage page) {
        this.page = page;
    }

    // replays the video when paused, otherwise toggles mute
    @Override
    public final void onClick(View view) {
                try {
                    if (page.paused) {
                        // Replay undoes what pauseAndShowCover showed: the web view is hidden and
                        // the video and countdown return before playback restarts from 0.
                        page.webView.setVisibility(View.GONE);
                        page.videoView.setVisibility(View.VISIBLE);
                        page.countdownBar.setVisibility(View.VISIBLE);
                        page.updateVolumeIcon();
                        page.videoView.seekTo(0);
                        page.videoView.start();
                        // Pending updater posts are removed before reposting, so a single chain of
                        // each updater runs after the replay.
                        page.handler.removeCallbacks(page.timeUpdater);
                        page.handler.removeCallbacks(page.progressUpdater);
                        page.handler.post(page.timeUpdater);
                        page.handler.post(page.progressUpdater);
                        page.paused = false;
                        return;
                    }
                    page.currentVolume = page.audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (page.currentVolume == 0) {
                        // Unmuting sets 70% of maxVolume, truncated, e.g. a max of 15 gives 10;
                        // the flags argument 0 requests no system volume UI.
                        page.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int)(page.maxVolume * 0.7), 0);
                    } else {
                        page.audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, 0);
                    }
                    page.updateVolumeIcon();
                    return;
                }
                catch (Exception exception) {
                    // Any failure while changing the volume is ignored, and the tap has no further
                    // effect.
                    return;
                }
            }
}
