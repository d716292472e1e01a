/*
 * Click handler for the qari dialog's advanced row that starts QariesActivity from the
 * QuranActivity reached through three parent links; it does not close the dialog.
 */
package ir.garvalix.bayan.Activities;

import android.content.Intent;
import android.view.View;

final class QuranActivity$14$7$1$2 implements View.OnClickListener {
    final QuranActivity$14$7$1 parent;

    QuranActivity$14$7$1$2(QuranActivity$14$7$1 parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(View v) {
        Intent in = new Intent(this.parent.parent.parent.quranActivity, QariesActivity.class);
        this.parent.parent.parent.quranActivity.startActivity(in);
    }
}
