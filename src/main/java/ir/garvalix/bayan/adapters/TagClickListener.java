/*
 * Toggles whether a tag is attached to the adapter's aya when its row is tapped. It flips the
 * check icon and the Boolean kept as the icon's view tag. It then adds or removes the tag in the
 * adapter's tags list and in the tags_map table.
 */
package ir.garvalix.bayan.adapters;

import android.view.View;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.models.Tag;

final class TagClickListener implements View.OnClickListener
{
    final TagViewHolder holder;
    final Tag tag;

    TagClickListener(TagViewHolder holder, Tag tag)
    {
        this.holder = holder;
        this.tag = tag;
    }

    @Override
    public final void onClick(View v)
    {
        boolean addTag = true;
        try
        {
            // If the view tag is missing or is not a Boolean, the cast or the unboxing throws. The
            // exception is caught and addTag stays true.
            addTag = !(Boolean) holder.checkIcon.getTag();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }


        holder.checkIcon.setTag(addTag);
        holder.checkIcon.setImageResource(addTag ? R.drawable.state_on : R.drawable.state_off);


        if (addTag)
        {
            holder.adapter.tags.add(tag);


            int tagId = tag.id;
            int ayaId = holder.adapter.ayaId;

            G.userDb.execSQL("INSERT INTO tags_map (tag_id,aya_id) VALUES(" + tagId + "," + ayaId + ")");
            StringBuilder sb = new StringBuilder();
            sb.append("INSERT INTO tags_map (tag_id,aya_id) VALUES(").append(tagId).append(",").append(ayaId).append(")");
        }
        else
        {

            // The list is searched by id, so a Tag object other than the stored one still matches.
            int index = QuranIndex.findItemIndex(holder.adapter.tags, tag.id);
            if (index != -1)
            {
                holder.adapter.tags.remove(index);
            }

            int tagId = tag.id;
            int ayaId = holder.adapter.ayaId;

            G.userDb.execSQL("DELETE FROM tags_map WHERE tag_id=" + tagId + " AND aya_id=" + ayaId);
        }
    }
}
