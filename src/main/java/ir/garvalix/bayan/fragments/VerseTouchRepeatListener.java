/*
 * A touchable span that tells a long press from a tap in the same way as VerseTouchListener.
 * Unlike that span, it does not hold the aya but looks it up in ayaList by group and position. A
 * tap of at most 500 ms switches to translation mode 2 when play-mode group 2 is enabled. If
 * togglePanel returns true, it then plays the aya with the fifth playAya argument set to true. A
 * press held for 1100 ms lets the fragment's scrollTask run.
 */
package ir.garvalix.bayan.fragments;

import android.text.TextPaint;
import android.view.MotionEvent;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.TouchableSpan;

final class VerseTouchRepeatListener extends TouchableSpan {

    final QuranPageFragment readerFragment;

    final int group;
    final int position;

    VerseTouchRepeatListener(QuranPageFragment readerFragment, int group, int position) {
        this.readerFragment = readerFragment;
        this.group = group;
        this.position = position;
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
            // The aya is read at press time, so it matches the list's contents at that moment.
            this.readerFragment.currentAya =
                    this.readerFragment.ayaList.get(this.group).get(this.position);
            this.readerFragment.ayaCountHint = this.position;
            this.readerFragment.suraCountHint = this.group;
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            G.handler.removeCallbacks(this.readerFragment.scrollTask);
            if (System.currentTimeMillis() - this.readerFragment.lastAudioTime <= 500) {
                if (AppPrefs.isPlayModeGroup2()) {
                    this.readerFragment.translationMode = 2;
                }
                if (QuranActivity.togglePanel()) {
                    this.readerFragment.playAya(
                            this.readerFragment.ayaList.get(this.group).get(this.position),
                            this.position, this.group, false, true, false);
                }
            }
        }
        // Returning false reports every event as unhandled, even when the span has acted on it.
        return false;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {
    }
}
