/*
 * Runs the same cycle as the global repeat button, but on readingPosition.repeatCount. It neither
 * reads nor writes AppSettings.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.ImageView;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppUtils;

final class QuranActivity$18$22 implements View.OnClickListener {
    final ImageView repeatIcon;
    final QuranActivity$18 outer;

    QuranActivity$18$22(QuranActivity$18 outer, ImageView imageView) {
        this.outer = outer;
        this.repeatIcon = imageView;
    }

    @Override
    public final void onClick(View view) {
        int repeatCount = QuranActivity.readingPosition.repeatCount;
        // For example, 5 becomes 6 with reply_idn, and 6 becomes 0 here and then 1 below, with
        // reply1.
        int next = repeatCount == 6 ? 0 : repeatCount == 5 ? 6 : repeatCount;
        int iconId = repeatCount == 5 ? R.drawable.reply_idn : R.drawable.reply1;
        if (next < 0 || next >= 5) {
            repeatCount = next;
        } else {
            repeatCount = next + 1;
            iconId = AppUtils.getDrawableId(this.outer.activity, "reply" + repeatCount);
        }
        QuranActivity.readingPosition.repeatCount = repeatCount;
        this.repeatIcon.setImageResource(iconId);
    }
}
