/*
 * Show listener for the jump dialog. Once the dialog is displayed, it focuses the page field and
 * opens the soft keyboard, so a page number can be typed at once.
 */
package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;
import android.widget.EditText;

import ir.garvalix.bayan.Utils.AppUtils;

final class QuranActivity$14$10$4
    implements android.content.DialogInterface.OnShowListener
{
    private final QuranActivity$14$10 parent;

    QuranActivity$14$10$4(QuranActivity$14$10 parent, EditText edittext)
    {
        this.parent = parent;
        input = edittext;
    }

    @Override
    public final void onShow(DialogInterface dialoginterface)
    {
        input.requestFocus();
        AppUtils.showKeyboard(input);
    }

    final EditText input;
}
