/*
 * List adapter for a popup of numbered rows, one per Integer in its list, that marks a single row
 * with a rotated check bitmap. The useLarge flag picks both the row layout and which SuraActivity
 * position decides the marked row. View holders are built on first inflation and take the row
 * height from this adapter.
 */
package ir.garvalix.bayan.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.garvalix.bayan.Activities.SuraActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppUtils;

import java.util.ArrayList;

public final class SuraAdapter3 extends ArrayAdapter<Integer> {


    Context context;

    int rowHeight = 0;

    boolean useLarge;

    public SuraAdapter3(Context context, ArrayList<Integer> objects, int rowHeight, boolean useLarge)
    {
        super(context, useLarge ? R.layout.sura_popupview_row_large : R.layout.sura_popupview_row, objects);
        this.context = context;
        this.rowHeight = rowHeight;
        this.useLarge = useLarge;
        // The bitmap is loaded and rotated once here and shared by every row; large rows use 270
        // degrees, the others 90.
        this.rotatedBitmap = AppUtils.loadRotatedBitmap(context, useLarge ? 270f : 90f);
    }

    Bitmap rotatedBitmap;

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View returnView = convertView;
        SuraViewHolder3 viewHolder = null;


        try
        {

            if (returnView == null)
            {
                // create a new view of my layout and inflate it in the row
                returnView = G.layoutInflater.inflate(useLarge ? R.layout.sura_popupview_row_large : R.layout.sura_popupview_row, parent, false);

                viewHolder = new SuraViewHolder3(this, returnView);

                //store the holder with the view.
                returnView.setTag(viewHolder);

            }
            else
            {
                viewHolder = (SuraViewHolder3) returnView.getTag();
            }

            // Labels start at 1, so position 0 shows 1.
            viewHolder.numberText.setText(String.valueOf(position + 1));

            // With useLarge, position 4 is marked when SuraActivity.scrollJuz is 4; otherwise
            // scrollOffset is the value compared.
            int top = useLarge ? SuraActivity.scrollJuz : SuraActivity.scrollOffset;
            if (top == position)
            {

                viewHolder.checkImage.setImageBitmap(rotatedBitmap);

            }
            else
            {
                // A recycled view may still hold the bitmap from another row, so it is cleared
                // explicitly.
                viewHolder.checkImage.setImageBitmap(null);
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return returnView;
    }
}
