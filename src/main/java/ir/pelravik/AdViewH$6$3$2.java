/*
 * Listens to the exit animation played on a failure while the banner is not loading. Once the
 * animation ends it hides the whole AdView rather than only the banner layout.
 */
package ir.pelravik;

import android.view.View;
import android.view.animation.Animation;

final class AdViewH$6$3$2 implements Animation.AnimationListener {
    final AdViewH$6$3 outer;

    AdViewH$6$3$2(AdViewH$6$3 owner) {
        this.outer = owner;
    }

    public final void onAnimationEnd(Animation animation) {
        this.outer.outer.banner.adView.setVisibility(View.GONE);
    }

    public final void onAnimationRepeat(Animation animation) {
    }

    public final void onAnimationStart(Animation animation) {
    }
}
