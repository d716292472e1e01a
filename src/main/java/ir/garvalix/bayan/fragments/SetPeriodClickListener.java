/*
 * Makes the long-pressed aya the fragment's position and opens the activity's panel. It reads that
 * aya from ayaList at the group and position saved on press, and copies its part into
 * QuranActivity.juz and its aya, sura and page into the fragment. It then dismisses the dialog.
 */
package ir.garvalix.bayan.fragments;

import android.app.Dialog;
import android.view.View;

import ir.garvalix.bayan.Activities.QuranActivity;

final class SetPeriodClickListener implements View.OnClickListener {

    final LongClickDialogRunner parent;
    final Dialog dialog;

    SetPeriodClickListener(LongClickDialogRunner parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // The static juz field receives the aya's part value, not its juz value.
        QuranActivity.juz =
                this.parent.fragment.ayaList
                        .get(this.parent.fragment.suraCountHint).get(this.parent.fragment.ayaCountHint).part;
        this.parent.fragment.aya =
                this.parent.fragment.ayaList
                        .get(this.parent.fragment.suraCountHint).get(this.parent.fragment.ayaCountHint).aya;
        this.parent.fragment.sura =
                this.parent.fragment.ayaList
                        .get(this.parent.fragment.suraCountHint).get(this.parent.fragment.ayaCountHint).sura;
        this.parent.fragment.page =
                this.parent.fragment.ayaList
                        .get(this.parent.fragment.suraCountHint).get(this.parent.fragment.ayaCountHint).page;
        QuranActivity.openPanel();
        this.dialog.dismiss();
    }
}
