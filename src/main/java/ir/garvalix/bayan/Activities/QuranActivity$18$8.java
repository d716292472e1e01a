package ir.garvalix.bayan.Activities;

import android.view.View;

/**
 * Long-click handler that expands the panel. It returns true, so the long press counts as
 * consumed.
 */
final class QuranActivity$18$8 implements View.OnLongClickListener {
    final QuranActivity$18 outer;

    QuranActivity$18$8(QuranActivity$18 outer) {
        this.outer = outer;
    }

    @Override
    public final boolean onLongClick(View view) {
        QuranActivity.expandPanel();
        return true;
    }
}
