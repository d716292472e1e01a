/*
 * Reacts to global layout passes of the reader fragment's views. If the fragment is not destroyed
 * and translations are pending, it records whether playback is pending and posts a
 * LayoutChangeTask to the handler to rebuild the views. Until layoutReady is set, it also sizes
 * the translation handle from the secondary window size. In landscape the handle is a thin
 * full-width strip, and otherwise a narrow full-height strip, after which onLayoutReady is called.
 */
package ir.garvalix.bayan.fragments;

import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.AppUtils;

final class LayoutChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final QuranPageFragment readerFragment;

    LayoutChangeListener(QuranPageFragment readerFragment) {
        this.readerFragment = readerFragment;
    }

    @Override
    public final void onGlobalLayout() {
        if (!this.readerFragment.destroyed) {
            if (this.readerFragment.translationPending) {
                this.readerFragment.playbackPending = this.readerFragment.isPlaybackPending();
                G.handler.post(new LayoutChangeTask(this));
            }
        }
        if (!this.readerFragment.layoutReady) {
            if (AppUtils.isLandscape(QuranPageFragment.appContext)) {
                LinearLayout.LayoutParams paramsRL =
                        new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                (int) (AppPrefs.getSecondaryWindowSize() * 0.045f));
                this.readerFragment.transHandle.setLayoutParams(paramsRL);
            } else {
                LinearLayout.LayoutParams paramsRL =
                        new LinearLayout.LayoutParams((int) (AppPrefs.getSecondaryWindowSize() * 0.051f),
                                LinearLayout.LayoutParams.MATCH_PARENT);
                this.readerFragment.transHandle.setLayoutParams(paramsRL);
            }
            this.readerFragment.onLayoutReady();
        }
    }
}
