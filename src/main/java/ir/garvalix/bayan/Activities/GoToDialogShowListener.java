/*
 * When the go-to dialog appears, it focuses the dialog's input field and opens the soft keyboard
 * on it, so typing can start without a tap.
 */
package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;
import android.widget.EditText;

import ir.garvalix.bayan.Utils.AppUtils;

final class GoToDialogShowListener implements DialogInterface.OnShowListener {
    final  EditText input;
    final  GoToDialogClickListener dialogListener;

    GoToDialogShowListener(GoToDialogClickListener dialogListener, EditText input) {
        this.dialogListener = dialogListener;
        this.input = input;
    }

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        this.input.requestFocus();
        AppUtils.showKeyboard(this.input);
    }
}
