/*
 * Saves a new name typed into a tag row's edit field. It leaves edit mode, rejects an empty name,
 * writes the name to the tags table only when no tag already has it, and redraws the list.
 */
package ir.garvalix.bayan.adapters;

import android.content.Context;
import android.view.View;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.models.Tag;

final class RenameClickListener implements View.OnClickListener {
    final TagViewHolder holder;
    final Tag tag;
    final Context context;

    RenameClickListener(TagViewHolder holder, Tag tag, Context context) {
        this.holder = holder;
        this.tag = tag;
        this.context = context;
    }

    @Override
    public final void onClick(View v) {

        tag.editMode = false;

        String newTag = holder.nameEdit.getText().toString();
        if (!newTag.equals("")) {
            Tag findNewTag = AppSettings.findTagByName(newTag);
            // A null lookup means no tag has this name, so it is stored in the database and
            // mirrored on the in-memory Tag.
            if (findNewTag == null) {
                int tagId = tag.id;
                // the name is user input, so it is bound rather than concatenated
                G.userDb.execSQL("UPDATE tags SET name=? WHERE id=" + tagId, new Object[]{newTag});
                tag.name = newTag;
                holder.adapter.notifyDataSetChanged();
            } else {
                // A match with the tag's own name is an unchanged rename, so only another tag's
                // name brings up the duplicate toast.
                if (!tag.name.equals(newTag)) {
                    AppUtils.showShortToast(context, "\u0628\u0631\u0686\u0633\u0628 \u062a\u06a9\u0631\u0627\u0631\u06cc");
                }
            }
        } else {
            AppUtils.showShortToast(context, "\u0628\u0631\u0686\u0633\u0628 \u0646\u0627\u0645\u0639\u062a\u0628\u0631");
        }

        holder.adapter.notifyDataSetChanged();
    }
}
