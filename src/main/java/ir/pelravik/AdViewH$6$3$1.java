/*
 * Listens to the exit animation used once load retries are exhausted. When the animation ends it
 * clears both backgrounds and hides the title, switcher and image-only view. It then plays the
 * enter animation, puts a fixed text in the wait label with the spinner hidden, and schedules
 * reloadTask one second later.
 */
package ir.pelravik;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

final class AdViewH$6$3$1 implements Animation.AnimationListener {
    final AdViewH$6$3 outer;

    AdViewH$6$3$1(AdViewH$6$3 owner) {
        this.outer = owner;
    }

    public final void onAnimationEnd(Animation animation) {
        this.outer.outer.banner.bannerLayout.setBackgroundColor(0);
        this.outer.outer.banner.adView.setBackgroundColor(0);
        this.outer.outer.banner.titleText.setVisibility(View.GONE);
        this.outer.outer.banner.textSwitcher.setVisibility(View.GONE);
        this.outer.outer.banner.imageOnlyView.setVisibility(View.GONE);
        AnimationSet animationSet = AnimationFactory.enterAnimation();
        this.outer.outer.banner.bannerLayout.startAnimation(animationSet);
        this.outer.outer.banner.waitText.setText("خطا");
        this.outer.outer.banner.waitText.setPadding(10, 5, 5, 5);
        this.outer.outer.banner.progressBar.setVisibility(View.GONE);
        // This reload restarts the cycle; it is needed because the caller cancelled every pending
        // task before starting the exit animation.
        this.outer.outer.banner.handler.postDelayed(this.outer.outer.banner.reloadTask, 1000L);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
