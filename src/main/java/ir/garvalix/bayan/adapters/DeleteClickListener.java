/*
 * Handles the delete button of a tag row in edit mode. It counts the rows in tags_map that use the
 * tag. An unused tag is deleted at once; otherwise a dialog shows the count and hands the choice
 * to ConfirmDeleteListener or CancelDeleteListener, which both read this object's fields.
 */
package ir.garvalix.bayan.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.ArrayAdapter;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.models.Tag;

final class DeleteClickListener implements View.OnClickListener
{
    final TagViewHolder holder;
    final Tag tag;
    final Context context;
    final ArrayAdapter adapter;

    DeleteClickListener(TagViewHolder holder, Tag tag, Context context, ArrayAdapter adapter)
    {
        this.holder = holder;
        this.tag = tag;
        this.context = context;
        this.adapter = adapter;
    }

    @Override
    public final void onClick(final View view)
    {


        int itemCount = 0;
        int tagId = tag.id;

        // COUNT(*) returns exactly one row, so moveToFirst and getInt(0) read the count; a tag
        // attached to 3 ayas gives 3 and takes the dialog branch.
        Cursor itemMapCursor = G.userDb.rawQuery("SELECT COUNT(*) FROM tags_map where tag_id=" + tagId, null);
        itemMapCursor.moveToFirst();
        itemCount = itemMapCursor.getInt(0);
        itemMapCursor.close();

        // Edit mode is cleared before either branch, so the row shows its normal view whenever the
        // list is redrawn, even if the dialog is cancelled.
        tag.editMode = false;

        if (itemCount == 0)
        {
            AppSettings.deleteTag(tag.id);
            AppUtils.showShortToast(context, "\u0628\u0631\u0686\u0633\u0628 \u062d\u0630\u0641 \u0634\u062f.");
            adapter.remove(tag);
            holder.adapter.notifyDataSetChanged();
        }
        else
        {

            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(itemCount + " \u0622\u06cc\u0647 \u0628\u0627 \u0627\u06cc\u0646 \u0628\u0631\u0686\u0633\u0628 \u0646\u0634\u0627\u0646\u0647 \u06af\u0630\u0627\u0631\u06cc \u0634\u062f\u0647 \u0627\u0633\u062a.\n\u0622\u06cc\u0627 \u0628\u0631\u0627\u06cc \u062d\u0630\u0641 \u0627\u0637\u0645\u06cc\u0646\u0627\u0646 \u062f\u0627\u0631\u06cc\u062f\u061f");

            builder.setPositiveButton("\u0628\u0644\u0647", new ConfirmDeleteListener(this));


            builder.setNegativeButton("\u062e\u06cc\u0631", new CancelDeleteListener(this));

            builder.show();
        }
    }


}
