package ir.garvalix.bayan.Activities;

import android.widget.ImageView;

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
    final AutoResizeTextView val$label;
    final ImageView val$src_btn;
    final AnimSpinner val$viewerSpinner;
    final QuranActivity$18 outer;

    QuranActivity$18$20(QuranActivity$18 outer, ImageView imageView, ArrayList arrayList, AnimSpinner animSpinner, AutoResizeTextView autoResizeTextView) {
        this.outer = outer;
        this.val$src_btn = imageView;
        this.items = arrayList;
        this.val$viewerSpinner = animSpinner;
        this.val$label = autoResizeTextView;
    }

    @Override
    public final void onPanelStateChanged() {
        int i;
        // Counts 1 to 5 each have their own icon; every other value, including 0 and 6, gets the
        // last one.
        switch (AppSettings.getRepeatCount()) {
            case 1:
                i = 2130837777;
                break;
            case 2:
                i = 2130837778;
                break;
            case 3:
                i = 2130837779;
                break;
            case 4:
                i = 2130837780;
                break;
            case 5:
                i = 2130837781;
                break;
            default:
                i = 2130837782;
                break;
        }
        this.val$src_btn.setImageResource(i);
        QuranPageFragment currentPage = QuranActivity.getCurrentPage();
        // The start is reapplied only when a page is showing; the icon is updated regardless.
        if (currentPage != null) {
            QuranActivity.updateRangeText((String) this.items.get(this.val$viewerSpinner.getCurrentItem()), true, currentPage, this.val$label);
        }
    }
}
