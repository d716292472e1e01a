/*
 * Has two modes, chosen by mainControl's Integer tag. Tag 1 toggles the panel on the current page
 * and passes the returned value to both neighbours. Any other tag steps the stored repeat count
 * and changes mainControl's icon.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.reader.QuranPageFragment;

final class QuranActivity$18$9 implements View.OnClickListener {
    final QuranActivity$18 outer;

    QuranActivity$18$9(QuranActivity$18 quranActivity$18) {
        this.outer = quranActivity$18;
    }

    @Override
    public final void onClick(View view) {
        if (((Integer) QuranActivity.mainControl.getTag()).intValue() == 1) {
            int i;
            QuranPageFragment currentPage = QuranActivity.getCurrentPage();
            if (currentPage != null) {
                // The current page is toggled with true and 0. Its result i goes to the neighbours
                // along with false, and i stays 0 when no current page exists.
                i = currentPage.togglePanel(true, 0);
            } else {
                i = 0;
            }
            currentPage = QuranActivity.getPageAt(1);
            if (currentPage != null) {
                currentPage.togglePanel(false, i);
            }
            currentPage = QuranActivity.getPageAt(-1);
            if (currentPage != null) {
                currentPage.togglePanel(false, i);
                return;
            }
            return;
        }
        int repeatCount = AppSettings.getRepeatCount();
        int iconId = R.drawable.reply1;
        // Traced: 0→1, 1→2 and 2→3 show reply1 to reply3, 3→6 shows reply_idn, and 6 goes through
        // 0 to 1 with reply1. A stored 4 or 5 is written back unchanged with reply1.
        if (repeatCount == 6) {
            repeatCount = 0;
        } else if (repeatCount == 3) {
            repeatCount = 6;
            iconId = R.drawable.reply_idn;
        }
        if (repeatCount >= 0 && repeatCount < 4) {
            repeatCount++;
            iconId = AppUtils.getDrawableId(this.outer.activity, "reply" + repeatCount);
        }
        AppSettings.setRepeatCount(repeatCount);
        // ayaRepeatCount takes the count just stored.
        QuranActivity.ayaRepeatCount = AppSettings.getRepeatCount();
        QuranActivity.mainControl.setImageResource(iconId);
    }
}
