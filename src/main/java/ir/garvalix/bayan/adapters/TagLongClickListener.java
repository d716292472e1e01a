/*
 * Switches a tag row into edit mode on a long press. The redraw makes TagAdapter show the name
 * field with the delete and rename buttons.
 */
package ir.garvalix.bayan.adapters;

import android.view.View;

import ir.garvalix.bayan.models.Tag;

final class TagLongClickListener implements View.OnLongClickListener
{
    final TagViewHolder holder;
    final Tag tag;

    TagLongClickListener(TagViewHolder holder, Tag tag)
    {
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public final boolean onLongClick(View v)
    {


        tag.editMode = true;

        holder.adapter.notifyDataSetChanged();

        // true reports the long click as consumed.
        return true;
    }
}
