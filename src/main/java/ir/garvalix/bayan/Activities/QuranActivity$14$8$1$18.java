/*
 * Dismiss listener that saves the quick settings dialog's choices. It stores the font names from
 * the two spinners, aya and translation sizes from the activity's counters, the repeat count from
 * pageStyle and a play mode from three checkboxes. If a list choice set restoring, it reloads the
 * activity. Otherwise it sets hasPending and calls the listener's refresh.
 */
package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;

import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.DialogCheckbox;

import java.util.ArrayList;

final class QuranActivity$14$8$1$18 implements DialogInterface.OnDismissListener {
    final QuranActivity$14$8$1 parent;
    final ArrayList fontNames;
    final AnimSpinner fontNameSpinner;
    final ArrayList fontSizes;
    final AnimSpinner fontSizeSpinner;
    final DialogCheckbox checkboxOne;
    final DialogCheckbox checkboxTwo;
    final DialogCheckbox checkboxThree;

    QuranActivity$14$8$1$18(QuranActivity$14$8$1 parent, ArrayList fontNames, AnimSpinner fontSpinner, ArrayList sizes, AnimSpinner sizeSpinner, DialogCheckbox a,
                         DialogCheckbox b, DialogCheckbox c) {
        this.parent = parent;
        this.fontNames = fontNames;
        this.fontNameSpinner = fontSpinner;
        this.fontSizes = sizes;
        this.fontSizeSpinner = sizeSpinner;
        this.checkboxOne = a;
        this.checkboxTwo = b;
        this.checkboxThree = c;
    }

    @Override
    public final void onDismiss(DialogInterface arg0) {
        AppPrefs.setAyaFontName((String) this.fontNames.get(this.fontNameSpinner.getCurrentItem()));
        // savedPage is the aya size plus 10, so a counter of 28 stores 18.
        AppPrefs.setAyaTextSize((float) (this.parent.parent.parent.quranActivity.savedPage-10));
        // The translation font name is taken from fontSizes at the second spinner's current item.
        AppPrefs.setTransFontName((String) this.fontSizes.get(this.fontSizeSpinner.getCurrentItem()));
        // savedTransSize holds the translation size plus 6, e.g. 20 is stored as 14.
        AppPrefs.setTransTextSize((float) (this.parent.parent.parent.quranActivity.savedTransSize-6));
        AppPrefs.setRepeatCount(QuranActivity.pageStyle);
        // play mode code from the combination of the three checkboxes
        if (this.checkboxOne.isChecked()) {
            if (this.checkboxTwo.isChecked()) {
                if (this.checkboxThree.isChecked()) {
                    AppPrefs.setPlayMode(3);
                } else {
                    AppPrefs.setPlayMode(2);
                }
            } else if (this.checkboxThree.isChecked()) {
                AppPrefs.setPlayMode(4);
            } else {
                AppPrefs.setPlayMode(1);
            }
        } else if (this.checkboxTwo.isChecked()) {
            if (this.checkboxThree.isChecked()) {
                AppPrefs.setPlayMode(12);
            } else {
                AppPrefs.setPlayMode(11);
            }
        } else if (this.checkboxThree.isChecked()) {
            AppPrefs.setPlayMode(21);
        }
        // With no box checked, no mode is written, so the mode read back here is the previous one;
        // e.g. first and third give 4, second alone 11, all three 3.
        QuranActivity.selectedMode = AppPrefs.getPlayMode();
        // restoring is set by the page-view-type and translation-type lists; after those the
        // activity reloads, and otherwise hasPending is set and listener.refresh() runs.
        if (this.parent.parent.parent.quranActivity.restoring) {
            this.parent.parent.parent.quranActivity.reload();
        } else {
            QuranActivity.hasPending = true;
            QuranActivity.listener.refresh();
        }
    }
}
