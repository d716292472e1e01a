/*
 * Click handler with the same body as the other fullscreen handler: it calls toggleFullscreen on
 * the enclosing activity.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

final class QuranActivity$18$6 implements View.OnClickListener {
    final QuranActivity$18 outer;

    QuranActivity$18$6(QuranActivity$18 outer) {
        this.outer = outer;
    }

    @Override
    public final void onClick(View view) {
        QuranActivity.toggleFullscreen(this.outer.activity);
    }
}
