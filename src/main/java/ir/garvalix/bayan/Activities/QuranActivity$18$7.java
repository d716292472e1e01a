/*
 * Asks the current page to play its sura with all three flags false, then refreshes the play
 * button. The button is refreshed even when no page is showing.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.reader.QuranPageFragment;

final class QuranActivity$18$7 implements View.OnClickListener {
    final QuranActivity$18 outer;

    QuranActivity$18$7(QuranActivity$18 quranActivity$18) {
        this.outer = quranActivity$18;
    }

    @Override
    public final void onClick(View view) {
        QuranPageFragment currentPage = QuranActivity.getCurrentPage();
        if (currentPage != null) {
            currentPage.playSura(false, false, false);
        }
        QuranActivity.updatePlayButton();
    }
}
