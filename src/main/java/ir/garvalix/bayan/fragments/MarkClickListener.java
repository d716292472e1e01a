/*
 * Toggles a mark on the long-pressed aya in the user database. If any marks row exists for its id,
 * the aya's marks are removed through AppPrefs.deleteMarksForAya; otherwise one row is inserted.
 * In both cases a toast reports the result and the dialog closes.
 */
package ir.garvalix.bayan.fragments;

import android.app.Dialog;
import android.database.Cursor;
import android.view.View;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.AppUtils;

final class MarkClickListener implements View.OnClickListener {

    final LongClickDialogRunner parent;
    final Dialog dialog;

    MarkClickListener(LongClickDialogRunner parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        final String selectMarkQuery =
                "SELECT * FROM marks WHERE aya_id=" + this.parent.fragment.currentAya.id;
        boolean ayaMarked;
        Cursor c = G.userDatabase.rawQuery(selectMarkQuery, null);
        // Any count above zero means the aya is marked, including when it has more than one row.
        if (c.getCount() > 0) {
            ayaMarked = true;
        } else {
            ayaMarked = false;
        }
        c.close();
        if (ayaMarked) {
            AppPrefs.deleteMarksForAya(
                    this.parent.fragment.currentAya.id);
            AppUtils.showToast(QuranPageFragment.appContext,
                    "نشانه آیه حذف شد.");
        } else {
            // The aya id is an int, so it is written into the statement as a bare number.
            final String insertMarkQuery = "INSERT INTO marks (aya_id) VALUES" + "("
                    + this.parent.fragment.currentAya.id + ")";
            G.userDatabase.execSQL(insertMarkQuery);
            AppUtils.showToast(QuranPageFragment.appContext,
                    "آیه نشانه گذاری شد.");
        }
        this.dialog.dismiss();
    }
}
