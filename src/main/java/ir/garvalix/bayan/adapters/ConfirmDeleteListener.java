/*
 * Positive-button handler of the delete confirmation dialog. It deletes the tag through
 * AppSettings, shows a short toast, closes the dialog and drops the tag from the list.
 */
package ir.garvalix.bayan.adapters;

import android.content.DialogInterface;

import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener
{
    final DeleteClickListener parent;

    ConfirmDeleteListener(DeleteClickListener parent) {
        this.parent = parent;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        AppSettings.deleteTag(parent.tag.id);
        AppUtils.showShortToast(parent.context, "\u0628\u0631\u0686\u0633\u0628 \u062d\u0630\u0641 \u0634\u062f.");
        dialog.cancel();
        // Removing the tag from the adapter keeps the list on screen in step with the stored tags.
        parent.adapter.remove(parent.tag);
        parent.holder.adapter.notifyDataSetChanged();
    }
}
