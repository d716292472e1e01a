/*
 * Negative-button handler of the delete confirmation dialog. It closes the dialog and redraws the
 * tag list without deleting anything, which shows the row out of edit mode.
 */
package ir.garvalix.bayan.adapters;

import android.content.DialogInterface;

final class CancelDeleteListener implements DialogInterface.OnClickListener
{
    final DeleteClickListener parent;

    CancelDeleteListener(DeleteClickListener parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        dialog.cancel();
        parent.holder.adapter.notifyDataSetChanged();
    }
}
