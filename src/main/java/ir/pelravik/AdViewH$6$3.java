/*
 * Runs on the banner handler after AdFailed has raised the retry count, and does nothing unless
 * the AdView is visible. While a load is in progress and retries are at most two, it schedules
 * clickTask one second later. Past that, or when nothing is loading, it plays the exit animation
 * and cancels all three posted tasks. The listener attached to that animation, chosen by the
 * loading flag, decides what happens when it ends.
 */
package ir.pelravik;

import android.view.View;
import android.view.animation.AnimationSet;

final class AdViewH$6$3 implements Runnable {
    final AdViewH$6 outer;

    AdViewH$6$3(AdViewH$6 owner) {
        this.outer = owner;
    }

    public final void run() {
        if (this.outer.banner.adView.getVisibility() == View.VISIBLE) {
            if (this.outer.banner.loading) {
               AnimationSet animationSet = AnimationFactory.exitAnimation();
                animationSet.setAnimationListener(new AdViewH$6$3$1(this));
                // Example: the first and second failures (retries 1 and 2) only post clickTask;
                // the third (retries 3) takes the exit path.
                if (this.outer.banner.retries <= 2) {
                    this.outer.banner.handler.postDelayed(this.outer.banner.clickTask, 1000L);
                } else {
                    this.outer.banner.bannerLayout.startAnimation(animationSet);
                    // Cancelling here keeps a pending reload, click or rotation from running while
                    // the banner exits; the end listener posts a fresh reload itself.
                    this.outer.banner.handler.removeCallbacks(this.outer.banner.reloadTask);
                    this.outer.banner.handler.removeCallbacks(this.outer.banner.clickTask);
                    this.outer.banner.handler.removeCallbacks(this.outer.banner.descriptionRotator);
                }
            } else {
                AnimationSet animationSet = AnimationFactory.exitAnimation();
                animationSet.setAnimationListener(new AdViewH$6$3$2(this));
                this.outer.banner.bannerLayout.startAnimation(animationSet);
                this.outer.banner.handler.removeCallbacks(this.outer.banner.reloadTask);
                this.outer.banner.handler.removeCallbacks(this.outer.banner.clickTask);
                this.outer.banner.handler.removeCallbacks(this.outer.banner.descriptionRotator);
            }
        }
    }
}
