/*
 * Handles the keyboard action in the go-to-page dialog: the typed number is turned into a juz,
 * page, sura and aya position, the dialog closes and QuranActivity is started again at that page.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import ir.garvalix.bayan.Utils.QuranIndex;

final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final GoToDialogClickListener outer;
    final EditText text;
    final Dialog dialog;

    SearchEditorActionListener(GoToDialogClickListener goToDialogClickListener, EditText editText, Dialog dialog) {
        this.outer = goToDialogClickListener;
        this.text = editText;
        this.dialog = dialog;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Action ids 3, 6 and 2 are EditorInfo's IME_ACTION_SEARCH, IME_ACTION_DONE and
        // IME_ACTION_GO; any other action returns false and nothing happens here.
        boolean bl = actionId == 3 || actionId == 6 || actionId == 2;
        if (bl) {
            Intent intent = new Intent(this.outer.menuSetup.activity, QuranActivity.class);
            // Falls back to page 1 when the input is not a number
            int num = 1;
            try {
                num = Integer.parseInt(this.text.getText().toString());
            }
            catch (Exception exception) {}
            // The returned array is read as juz at index 0, page at 1, sura at 2 and aya at 3.
            int[] pos = QuranIndex.getPositionByPage(num);
            intent.putExtra("page", pos[1]);
            intent.putExtra("sura", pos[2]);
            intent.putExtra("aya", pos[3]);
            intent.putExtra("juz", pos[0]);
            intent.putExtra("hint", true);
            this.dialog.dismiss();
            // The current activity finishes before the new one starts, so the old reader does not
            // stay behind the new one.
            this.outer.menuSetup.activity.finish();
            this.outer.menuSetup.activity.startActivity(intent);
        }
        return bl;
    }
}
