/*
 * Steps the repeat count stored in AppSettings through a cycle, copies it to ayaRepeatCount and
 * shows the matching icon.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.ImageView;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;

final class QuranActivity$18$21 implements View.OnClickListener {
    final ImageView repeatIcon;
    final QuranActivity$18 outer;

    QuranActivity$18$21(QuranActivity$18 outer, ImageView imageView) {
        this.outer = outer;
        this.repeatIcon = imageView;
    }

    @Override
    public final void onClick(View view) {
        int repeatCount = AppSettings.getRepeatCount();
        int next = repeatCount == 6 ? 0 : repeatCount == 5 ? 6 : repeatCount;
        int iconId = repeatCount == 5 ? R.drawable.reply_idn : R.drawable.reply1;
        // Traced: 1→2, 2→3, 3→4 and 4→5 show reply2 to reply5, 5→6 shows reply_idn, and 6 goes
        // through 0 to 1 with reply1. A stored 0 also becomes 1.
        if (next < 0 || next >= 5) {
            repeatCount = next;
        } else {
            repeatCount = next + 1;
            // The drawable is found by a name built from the new count; for example, a count of 3
            // gives reply3.
            iconId = AppUtils.getDrawableId(this.outer.activity, "reply" + repeatCount);
        }
        AppSettings.setRepeatCount(repeatCount);
        // The page reads the per-aya repeat from ayaRepeatCount
        QuranActivity.ayaRepeatCount = AppSettings.getRepeatCount();
        this.repeatIcon.setImageResource(iconId);
    }
}
