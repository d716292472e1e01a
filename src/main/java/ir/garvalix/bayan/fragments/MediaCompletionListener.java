/*
 * Decides what plays after a clip finishes. A listener built with repeatOnce simply plays its file
 * again. Otherwise, once the clip has played enough times for the page style, it moves
 * translationMode through the enabled play-mode groups 1, 2 and 3. It replays the current aya in
 * the next enabled mode, or moves to the next aya when the cycle ends. Until that count is reached
 * it replays the same file, counting plays in pendingSeek unless pageStyle is 6 or more.
 */
package ir.garvalix.bayan.fragments;

import android.media.MediaPlayer;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.models.Aya;

final class MediaCompletionListener implements MediaPlayer.OnCompletionListener {

    final QuranPageFragment readerFragment;

    final boolean repeatOnce;
    final String audioPath;

    MediaCompletionListener(QuranPageFragment readerFragment, boolean repeatOnce, String audioPath) {
        this.readerFragment = readerFragment;
        this.repeatOnce = repeatOnce;
        this.audioPath = audioPath;
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        if (this.repeatOnce) {
            this.readerFragment.playFile(this.audioPath, true);
        } else {
            if (QuranActivity.pageStyle == 1
                    || (this.readerFragment.pendingSeek >= QuranActivity.pageStyle)) {
                // Mode 1 moves to 2 if group 2 is enabled, otherwise to 3 if group 3 is enabled,
                // and otherwise the aya is finished.
                if (this.readerFragment.translationMode == 1) {
                    if (AppPrefs.isPlayModeGroup2()) {
                        this.readerFragment.translationMode = 2;
                    } else if (AppPrefs.isPlayModeGroup3()) {
                        this.readerFragment.translationMode = 3;
                    } else {
                        this.readerFragment.playNextAya(false);
                        return;
                    }
                } else if (this.readerFragment.translationMode == 2) {
                    if (!AppPrefs.isPlayModeGroup3()) {
                        if (AppPrefs.isPlayModeGroup1()) {
                            this.readerFragment.translationMode = 1;
                        }
                        this.readerFragment.playNextAya(false);
                        return;
                    } else {
                        this.readerFragment.translationMode = 3;
                    }
                } else if (this.readerFragment.translationMode == 3) {
                    if (AppPrefs.isPlayModeGroup1()) {
                        this.readerFragment.translationMode = 1;
                    } else if (AppPrefs.isPlayModeGroup2()) {
                        this.readerFragment.translationMode = 2;
                    }
                    this.readerFragment.multiHint = false;
                    this.readerFragment.multiHintFrom =
                            this.readerFragment.multiHintTo = this.readerFragment.ayaPos + 1;
                    this.readerFragment.playNextAya(false);
                    return;
                }
                // This is reached only after the mode changed to 2 or 3, or when translationMode
                // is none of 1 to 3, so the same aya plays again in its new mode.
                Aya aya = this.readerFragment.ayaList.get(this.readerFragment.suraPos).get(this.readerFragment.ayaPos);
                this.readerFragment.playAya(aya, this.readerFragment.ayaPos, this.readerFragment.suraPos, false,
                        false, false);
            } else {
                if (QuranActivity.pageStyle >= 6) {
                    this.readerFragment.playFile(this.audioPath, false);
                } else {
                    // Example: with pageStyle 3 and pendingSeek starting at 0, three completions
                    // each raise the count and replay the file, and the fourth completion moves
                    // on.
                    this.readerFragment.pendingSeek++;
                    this.readerFragment.playFile(this.audioPath, false);
                }
            }
        }
    }
}
