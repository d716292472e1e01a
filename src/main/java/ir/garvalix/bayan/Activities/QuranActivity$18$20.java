/*
 * Maps the stored repeat count to an icon and feeds the start spinner's key back into the range
 * through updateRangeText. It shares its key list and spinner with the spinner handlers, so their
 * positions must line up.
 */
package ir.garvalix.bayan.Activities;

import android.widget.ImageView;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.PanelStateListener;
import ir.garvalix.bayan.reader.QuranPageFragment;

import java.util.ArrayList;

/**
 * Runs when the range panel settles expanded: it refreshes the repeat icon and then reapplies the
 * chosen start of the range.
 */
final class QuranActivity$18$20 implements PanelStateListener {
    final ArrayList items;
    final AutoResizeTextView rangeLabel;
    final ImageView repeatIcon;
    final AnimSpinner startSpinner;
    final QuranActivity$18 outer;

    QuranActivity$18$20(QuranActivity$18 outer, ImageView imageView, ArrayList arrayList, AnimSpinner animSpinner, AutoResizeTextView autoResizeTextView) {
        this.outer = outer;
        this.repeatIcon = imageView;
        this.items = arrayList;
        this.startSpinner = animSpinner;
        this.rangeLabel = autoResizeTextView;
    }

    @Override
    public final void onPanelStateChanged() {
        int i;
        // Counts 1 to 5 pick the matching numbered drawable. Any other value, such as 0 or 6,
        // falls to reply_idn.
        switch (AppSettings.getRepeatCount()) {
            case 1:
                i = R.drawable.reply1;
                break;
            case 2:
                i = R.drawable.reply2;
                break;
            case 3:
                i = R.drawable.reply3;
                break;
            case 4:
                i = R.drawable.reply4;
                break;
            case 5:
                i = R.drawable.reply5;
                break;
            default:
                i = R.drawable.reply_idn;
                break;
        }
        this.repeatIcon.setImageResource(i);
        QuranPageFragment currentPage = QuranActivity.getCurrentPage();
        // The start is reapplied only when a page is showing; the icon is updated regardless.
        if (currentPage != null) {
            // true marks the key as the start of the range, the same flag the range button uses
            // for its start key.
            QuranActivity.updateRangeText((String) this.items.get(this.startSpinner.getCurrentItem()), true, currentPage, this.rangeLabel);
        }
    }
}
