/*
 * Performs the jump when OK is pressed. A non-empty page field takes priority over the spinners.
 * The chosen location is resolved through QuranIndex into a four-int position, and a new
 * QuranActivity is started with it while the current activity finishes.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.Views.AnimSpinner;

final class GoToPageClickListener implements View.OnClickListener {
    final  AnimSpinner suraSpinner;
    final  AnimSpinner ayaSpinner;
    final  Dialog dialog;
    final  EditText pageInput;
    final  GoToDialogClickListener dialogListener;


    GoToPageClickListener(GoToDialogClickListener dialogListener, EditText pageInput, AnimSpinner suraSpinner, AnimSpinner ayaSpinner, Dialog dialog) {
        this.dialogListener = dialogListener;
        this.pageInput = pageInput;
        this.suraSpinner = suraSpinner;
        this.ayaSpinner = ayaSpinner;
        this.dialog = dialog;
    }


    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(this.dialogListener.menuSetup.activity, QuranActivity.class);
        int[] position = null;
        if (this.pageInput.getText() != null && !this.pageInput.getText().toString().equals("")) {
            int page = 1;
            try {
                page = Integer.parseInt(this.pageInput.getText().toString());
                // Only pages above 604 are refused: "700" returns here with the dialog still open
                // and nothing started.
                if (page > 604) {
                    return;
                }
            }
            catch(Exception e) {
                // not a number: stay on page 1
            }

            position = QuranIndex.getPositionByPage(page);
        }
        else {
            // Spinner indices are zero-based, so indices 1 and 4 give sura 2, aya 5.
            position = QuranIndex.getPositionBySuraAya(this.suraSpinner.getCurrentItem() + 1, this.ayaSpinner.getCurrentItem() + 1);
        }

        // position is read as juz, page, sura and aya at indices 0 to 3.
        intent.putExtra("page", position[1]);
        intent.putExtra("sura", position[2]);
        intent.putExtra("aya", position[3]);
        intent.putExtra("juz", position[0]);
        intent.putExtra("hint", true);
        this.dialog.dismiss();
        // Finishing the current activity first means the new reader replaces it instead of being
        // opened on top of it.
        this.dialogListener.menuSetup.activity.finish();
        this.dialogListener.menuSetup.activity.startActivity(intent);
    }
}
