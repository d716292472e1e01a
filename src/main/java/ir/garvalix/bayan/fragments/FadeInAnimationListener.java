/*
 * When an earlier animation ends, refreshes the fragment's sura adapter and fades the sura list
 * back in, so the refreshed content appears only after that animation has finished.
 */
package ir.garvalix.bayan.fragments;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import ir.garvalix.bayan.R;

final class FadeInAnimationListener implements Animation.AnimationListener {

    final QuranPageFragment readerFragment;

    FadeInAnimationListener(QuranPageFragment readerFragment) {
        this.readerFragment = readerFragment;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        this.readerFragment.suraAdapter.refresh();
        final Animation fadeIn = AnimationUtils.loadAnimation(
                QuranPageFragment.appContext, R.anim.fade_in);
        this.readerFragment.suraList.startAnimation(fadeIn);
    }
}
