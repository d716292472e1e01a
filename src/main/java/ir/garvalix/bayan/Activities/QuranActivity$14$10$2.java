/*
 * Editor-action listener for the page field of the jump dialog. On action ids 2, 3 or 6
 * (EditorInfo go, search and done), it parses the typed page, using page 1 if parsing fails. It
 * looks the position up with QuranLookup.queryPositionByPage and restarts QuranActivity with that
 * position as extras. Any other action returns false, which leaves the default handling in place.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

import ir.garvalix.bayan.Utils.QuranLookup;

final class QuranActivity$14$10$2
    implements android.widget.TextView.OnEditorActionListener
{

    QuranActivity$14$10$2(QuranActivity$14$10 parent, EditText edittext, Dialog dialog1)
    {
        this.parent = parent;
        input = edittext;
        dialog = dialog1;
    }

    @Override
    public final boolean onEditorAction(TextView textview, int i, KeyEvent keyevent)
    {
        boolean flag;
        if(i == 3 || i == 6 || i == 2)
        {
            Intent intent = new Intent(parent.parent.activity, QuranActivity.class);
            try
            {
                i = Integer.parseInt(input.getText().toString());
            }
            catch(Exception exception)
            {
                i = 1;
            }
            // The array is read as [0] juz, [1] page, [2] sura and [3] aya, matching the extras
            // below.
            int ai[] = QuranLookup.queryPositionByPage(i);
            intent.putExtra("page", ai[1]);
            intent.putExtra("sura", ai[2]);
            intent.putExtra("aya", ai[3]);
            intent.putExtra("juz", ai[0]);
            intent.putExtra("hint", true);
            // The dialog is dismissed before the activity finishes, then a fresh QuranActivity
            // replaces the current one.
            dialog.dismiss();
            parent.parent.activity.finish();
            parent.parent.activity.startActivity(intent);
            flag = true;
        } else
        {
            flag = false;
        }
        return flag;
    }

    final EditText input;
    private final QuranActivity$14$10 parent;
    final Dialog dialog;
}
