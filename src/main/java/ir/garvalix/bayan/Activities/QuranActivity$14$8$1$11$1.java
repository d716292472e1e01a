/*
 * Animation listener that ends a font swap. When the fade-out ends, it applies the font asset
 * named by the clicked item to the sample text. It then fades the text back in from alpha 0 to 1
 * over 400 ms. The start and repeat callbacks are empty.
 */
package ir.garvalix.bayan.Activities;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

final class QuranActivity$14$8$1$11$1 implements Animation.AnimationListener {
    final QuranActivity$14$8$1$11 parent;
    final int position;

    QuranActivity$14$8$1$11$1(QuranActivity$14$8$1$11 parent, int position) {
        this.parent = parent;
        this.position = position;
    }

    @Override
    public final void onAnimationEnd(Animation anim) {
        this.parent.textView.setFontFromAsset(this.parent.parent.parent.parent.quranActivity, (String) this.parent.items.get(this.position));
        Animation anim2 = new AlphaAnimation(0.0f, 1.0f);
        anim2.setDuration(400);
        this.parent.textView.startAnimation(anim2);
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
    }
}
