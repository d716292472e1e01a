/*
 * Long-click handler that opens the activity's panel and returns true, so the long click counts as
 * consumed.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

final class QuranActivity$14$5 implements View.OnLongClickListener {
    final QuranActivity$14 parent;

    QuranActivity$14$5(QuranActivity$14 parent) {
        this.parent = parent;
    }

    @Override
    public final boolean onLongClick(View v) {
        QuranActivity.openPanel();
        return true;
    }
}
