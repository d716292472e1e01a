/*
 * Click handler for replyButton, whose tag picks its role. With tag 1 it toggles the panel on the
 * current page and mirrors it on the neighbours. Otherwise it cycles the stored repeat count and
 * updates the button image and QuranActivity.pageStyle.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.fragments.QuranPageFragment;

final class QuranActivity$14$6 implements View.OnClickListener {
    final QuranActivity$14 parent;

    QuranActivity$14$6(QuranActivity$14 parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view) {
        if (((Integer) QuranActivity.replyButton.getTag()).intValue() == 1) {
            QuranPageFragment m = QuranActivity.getCurrentPage();
            int layHeight = 0;
            if (m != null) {
                // The current page's togglePanel(true, 0) returns a height, which the pages at
                // offsets 1 and -1 then receive so their panels match; with no current page they
                // get 0.
                layHeight = m.togglePanel(true, 0);
            }
            m = QuranActivity.getPageAt(1);
            if (m != null) {
                m.togglePanel(false, layHeight);
            }
            m = QuranActivity.getPageAt(-1);
            if (m != null) {
                m.togglePanel(false, layHeight);
            }
            return;
        }
        int resim = R.drawable.reply1;
        int rep = AppPrefs.getRepeatCount();
        // advances the repeat count; after 3 comes unlimited (6), after that 1 again
        if (rep == 6) {
            rep = 0;
        } else {
            if (rep == 3) {
                rep = 6;
                resim = R.drawable.reply_idn;
            }
        }
        // Only counts from 0 to 3 are incremented, and the image name is built from the result,
        // e.g. 2 becomes 3 and loads "reply3"; a 6 set just above fails this check and keeps
        // reply_idn.
        if (rep >= 0 && rep < 4) {
            rep++;
            resim = AppUtils.getDrawableId(parent.quranActivity, "reply" + rep);
        }
        AppPrefs.setRepeatCount(rep);
        QuranActivity.pageStyle = AppPrefs.getRepeatCount();
        QuranActivity.replyButton.setImageResource(resim);
    }
}
