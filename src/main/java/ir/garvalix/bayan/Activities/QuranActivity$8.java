/*
 * Confirm handler of a range dialog. It looks up the database index and page of the chosen sura
 * and aya, then writes them with the chosen juz, sura and aya into readingPosition. The start
 * (from) fields are used when isFirstDialog is true, the end (to) fields otherwise. It then
 * dismisses the dialog and refreshes the range text under the key "other". readingPosition must
 * already hold an object, which QuranActivity$18 creates before the dialogs can run.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.reader.QuranPageFragment;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class QuranActivity$8 implements View.OnClickListener {
    final QuranActivity activity;
    final AnimSpinner spinner;
    final AnimSpinner secondSpinner;
    final boolean isFirstDialog;
    final AnimSpinner thirdSpinner;
    final Dialog dialog;
    final AutoResizeTextView resultView;

    QuranActivity$8(final QuranActivity activity, final AnimSpinner spinner,
                    final AnimSpinner secondSpinner, final boolean isFirstDialog,
                    final AnimSpinner thirdSpinner, final Dialog dialog,
                    final AutoResizeTextView resultView) {
        this.activity = activity;
        this.spinner = spinner;
        this.secondSpinner = secondSpinner;
        this.isFirstDialog = isFirstDialog;
        this.thirdSpinner = thirdSpinner;
        this.dialog = dialog;
        this.resultView = resultView;
    }

    @Override
    public final void onClick(final View view) {
        // These stay 0 when no row matches the chosen sura and aya.
        int fetched = 0;
        int fetched2 = 0;
        // Spinner items are zero-based, so items 1 and 4 give "sura=2 AND aya=5".
        final String where = "sura=" + (1 + this.spinner.getCurrentItem()) + " AND aya=" + (1 + this.secondSpinner.getCurrentItem());
        // LIMIT 1 keeps only the first matching row.
        final Cursor cursor = G.quranDb.rawQuery("SELECT \"index\",page FROM arabic_text WHERE " + where + " LIMIT 1", null);
        if (cursor.getCount() > 0) {
            cursor.moveToFirst();
            fetched = cursor.getInt(0);
            fetched2 = cursor.getInt(1);
        }
        // Juz, sura and aya are stored one-based, like the query values.
        if (this.isFirstDialog) {
            QuranActivity.readingPosition.fromJuz = 1 + this.thirdSpinner.getCurrentItem();
            QuranActivity.readingPosition.fromSurah = 1 + this.spinner.getCurrentItem();
            QuranActivity.readingPosition.fromAyah = 1 + this.secondSpinner.getCurrentItem();
            QuranActivity.readingPosition.fromIndex = fetched;
            QuranActivity.readingPosition.fromPage = fetched2;
        }
        else {
            QuranActivity.readingPosition.toJuz = 1 + this.thirdSpinner.getCurrentItem();
            QuranActivity.readingPosition.toSurah = 1 + this.spinner.getCurrentItem();
            QuranActivity.readingPosition.toAyah = 1 + this.secondSpinner.getCurrentItem();
            QuranActivity.readingPosition.toIndex = fetched;
            QuranActivity.readingPosition.toPage = fetched2;
        }
        // The cursor is closed only after its values have been copied.
        cursor.close();
        this.dialog.dismiss();
        final QuranPageFragment currentPage = QuranActivity.getCurrentPage();
        // With no current page fragment the stored range keeps its new values, but no text is
        // refreshed.
        if (currentPage != null) {
            QuranActivity.updateRangeText("other", this.isFirstDialog, currentPage, this.resultView);
        }
    }
}
