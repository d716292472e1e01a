/*
 * Click listener for the jump dialog's go button that picks a target and restarts QuranActivity
 * there. An empty page field means the spinners decide. Otherwise the typed page is parsed, with 1
 * used if parsing fails. Both routes fill the same page, sura, aya, juz and hint extras that the
 * editor-action path uses.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import ir.garvalix.bayan.Utils.QuranLookup;
import ir.garvalix.bayan.Views.AnimSpinner;

final class QuranActivity$14$10$3
    implements android.view.View.OnClickListener
{

    QuranActivity$14$10$3(QuranActivity$14$10 parent, EditText edittext, AnimSpinner animspinner, AnimSpinner animspinner1, Dialog dialog1)
    {
        this.parent = parent;
        input = edittext;
        suraSpinner = animspinner;
        ayaSpinner = animspinner1;
        dialog = dialog1;
    }

    @Override
    public final void onClick(View view)
    {
        Intent intent = new Intent(parent.parent.activity, QuranActivity.class);
        int ai[];
        if(input.getText() == null || input.getText().toString().equals(""))
        {
            // Spinner positions are zero-based, so sura item 1 and aya item 4 query sura 2, aya 5.
            ai = QuranLookup.queryPositionBySuraAya(suraSpinner.getCurrentItem() + 1, ayaSpinner.getCurrentItem() + 1);
            (new StringBuilder()).append(ai[0]).append(", ").append(ai[1]).append(", ").append(ai[2]).append(", ").append(ai[3]).append(", ");
        } else
        {
            int i;
            try
            {
                i = Integer.parseInt(input.getText().toString());
                // A page above 604 returns early and leaves the dialog open with nothing changed.
                if(i > 604)
                    return;
            }
            catch(Exception exception)
            {
                i = 1;
            }
            ai = QuranLookup.queryPositionByPage(i);
        }
        intent.putExtra("page", ai[1]);
        intent.putExtra("sura", ai[2]);
        intent.putExtra("aya", ai[3]);
        intent.putExtra("juz", ai[0]);
        intent.putExtra("hint", true);
        dialog.dismiss();
        parent.parent.activity.finish();
        parent.parent.activity.startActivity(intent);
    }

    final AnimSpinner ayaSpinner;
    private final QuranActivity$14$10 parent;
    final Dialog dialog;
    final EditText input;
    final AnimSpinner suraSpinner;
}
