/*
 * Click handler that builds the qari dialog with the MyDialog style, window feature 1 and the
 * dialog_qaries layout. It passes the dialog to a new thread running QuranActivity$14$7$1, which
 * fills and shows it.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.view.View;

import ir.garvalix.bayan.R;

final class QuranActivity$14$7 implements View.OnClickListener {
    final QuranActivity$14 parent;

    QuranActivity$14$7(QuranActivity$14 parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        Dialog dialog = new Dialog(parent.quranActivity, R.style.MyDialog);
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_qaries);
        new Thread(new QuranActivity$14$7$1(this, dialog)).start();
    }
}
