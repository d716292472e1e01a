/*
 * A touchable span over one aya's text that tells a long press from a tap. On press it saves the
 * time, schedules the fragment's scrollTask to run after 1100 ms, and records the aya with its
 * position and group as the current hints. On release it cancels that task. If no more than 500 ms
 * passed, it switches to translation mode 1 when play-mode group 1 is enabled, and plays the aya
 * if togglePanel returns true. A press held past 1100 ms lets the scheduled task run before the
 * release.
 */
package ir.garvalix.bayan.fragments;

import android.text.TextPaint;
import android.view.MotionEvent;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.TouchableSpan;
import ir.garvalix.bayan.models.Aya;

final class VerseTouchListener extends TouchableSpan {

    final QuranPageFragment readerFragment;

    final Aya aya;
    final int position;
    final int group;

    VerseTouchListener(QuranPageFragment readerFragment, Aya aya, int position, int group) {
        this.readerFragment = readerFragment;
        this.aya = aya;
        this.position = position;
        this.group = group;
    }

    @Override
    public final boolean cancelTouch() {
        G.handler.removeCallbacks(this.readerFragment.scrollTask);
        return false;
    }

    @Override
    public final boolean handleTouch(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            this.readerFragment.lastAudioTime = System.currentTimeMillis();
            G.handler.removeCallbacks(this.readerFragment.scrollTask);
            G.handler.postDelayed(this.readerFragment.scrollTask, 1100);
            this.readerFragment.currentAya = this.aya;
            this.readerFragment.ayaCountHint = this.position;
            this.readerFragment.suraCountHint = this.group;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            G.handler.removeCallbacks(this.readerFragment.scrollTask);
            // For example, a release 400 ms after the press counts as a tap, while one at 700 ms
            // plays nothing.
            if (System.currentTimeMillis() - this.readerFragment.lastAudioTime <= 500) {
                if (AppPrefs.isPlayModeGroup1()) {
                    this.readerFragment.translationMode = 1;
                }
                if (QuranActivity.togglePanel()) {
                    this.readerFragment.playAya(this.aya, this.position, this.group, false, false,
                            false);
                }
            }
        }
        // Returning true reports every event as handled, unlike VerseTouchRepeatListener, which
        // returns false.
        return true;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
    }
}
