/*
 * Adapter for the tag list shown for one aya. Each row shows either the tag name with an on/off
 * check icon or, when the Tag's editMode is set, an edit field with delete and rename buttons. The
 * tags field decides each check icon. The click listeners created in getView update that list, the
 * database and editMode, then redraw through notifyDataSetChanged.
 */
package ir.garvalix.bayan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.models.Tag;

import java.util.ArrayList;

public final class TagAdapter extends ArrayAdapter<Tag> {


    Context context;
    /**
     * This is static so TagViewHolder can read it when it sizes rows. Each new adapter overwrites
     * the value for all holders built afterwards.
     */
    static int buttonHeight = 0;
    int ayaId;
    ArrayList<Tag> tags = new ArrayList<Tag>();
    public TagAdapter(Context context, ArrayList<Tag> objects, int buttonHeight, int ayaId)
    {
        super(context, R.layout.button_dialog_row, objects);
        this.context = context;
        TagAdapter.buttonHeight = buttonHeight;
        this.ayaId = ayaId;

        // This holds the tags AppSettings returns for ayaId and drives the check icons. It is
        // separate from the list of items the adapter displays.
        tags = AppSettings.getTagsForAya(ayaId);
    }



    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View returnView = convertView;
        TagViewHolder viewHolder = null;


        try
        {
            //change the row objects to a class called holder and use that to store the images and textviews.

            //tag item at current position
            final Tag item = getItem(position);

            if (returnView == null)
            {
                // create a new view of my layout and inflate it in the row
                returnView = G.layoutInflater.inflate(R.layout.button_dialog_row, parent, false);

                viewHolder = new TagViewHolder(this, returnView);

                returnView.setTag(viewHolder);
            }
            else
            {
                viewHolder = (TagViewHolder) returnView.getTag();
            }

            final Context context = this.context;
            // Both branches set visibility because a recycled view may come from a row in the
            // other mode.
            if(item.editMode)
            {
                viewHolder.rowContainer.setVisibility(View.GONE);
                viewHolder.buttonsRow.setVisibility(View.VISIBLE);
                viewHolder.buttonsRow.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,buttonHeight));
                viewHolder.nameEdit.setText(item.name);
            }
            else
            {
                viewHolder.rowContainer.setVisibility(View.VISIBLE);
                viewHolder.buttonsRow.setVisibility(View.GONE);
                viewHolder.titleText.setText(item.name);
            }

          // A result of -1 means the tag is not in the aya's list. The Boolean stored as the
          // icon's view tag is the value TagClickListener flips.
          int index  = QuranIndex.findItemIndex(viewHolder.adapter.tags,item.id);

            if(index!=-1)
            {
                viewHolder.checkIcon.setTag(true);
                viewHolder.checkIcon.setImageResource(R.drawable.state_on);
            }
            else
            {
                viewHolder.checkIcon.setTag(false);
                viewHolder.checkIcon.setImageResource(R.drawable.state_off);
            }

            // New listeners are attached on every call, so a recycled view acts on its current
            // item and not on the one it was created for.
            viewHolder.rowContainer.setOnClickListener(new TagClickListener(viewHolder,item));
            viewHolder.rowContainer.setOnLongClickListener(new TagLongClickListener(viewHolder,item));

            viewHolder.deleteButton.setOnClickListener(new DeleteClickListener(viewHolder, item, context,this));

            viewHolder.saveButton.setOnClickListener(new RenameClickListener(viewHolder, item, context));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return returnView;
    }

}
