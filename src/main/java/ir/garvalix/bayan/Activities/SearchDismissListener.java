/*
 * Hides the soft keyboard when the search dialog closes, using the dialog's root view group passed
 * in by SearchOpenClickListener.
 */
package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;
import android.view.ViewGroup;

import ir.garvalix.bayan.Utils.AppUtils;

final class SearchDismissListener implements DialogInterface.OnDismissListener {
    final SearchOpenClickListener outer;
    final ViewGroup group;

    SearchDismissListener(SearchOpenClickListener outer, ViewGroup viewGroup) {
        this.outer = outer;
        this.group = viewGroup;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        AppUtils.hideKeyboard(this.group);
    }
}
