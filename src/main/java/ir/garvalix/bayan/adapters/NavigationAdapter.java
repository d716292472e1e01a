/*
 * Lists numbered navigation rows and marks the selected one with a rotated icon. The isSura flag
 * picks one of two row layouts and an icon rotated 270 or 90 degrees. getView reuses rows through
 * NavigationHolder and compares each position with SuraActivity.selectedSura or selectedHizb, so
 * the activity must set that value before the list redraws.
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

public final class NavigationAdapter extends ArrayAdapter<Integer> {

    Context context;
    int itemHeight = 0;
    boolean isSura;
    Bitmap icon;

    public NavigationAdapter(Context context, ArrayList<Integer> list, int itemHeight, boolean isSura) {
        super(context, isSura ? R.layout.adapter_sura_navigation: R.layout.adapter_sura_navigation_hizb, list);
        this.context = context;
        this.itemHeight = itemHeight;
        this.isSura = isSura;
        // The rotated bitmap is built once here and shared by every row, so getView never creates
        // icons.
        icon = AppUtils.getRotatedIcon(context, isSura ? 270.0f: 90.0f);
    }

    public View getView(int position, View convertView, ViewGroup parent) {

        NavigationHolder holder;

        try {
            if (convertView == null) {
                convertView = G.layoutInflater.inflate(isSura ? R.layout.adapter_sura_navigation: R.layout.adapter_sura_navigation_hizb, parent, false);
                holder = new NavigationHolder(this, convertView);
                convertView.setTag(holder);
            } else {
                holder = (NavigationHolder) convertView.getTag();
            }

            // Positions are zero-based, so row 0 shows 1.
            holder.text.setText(String.valueOf(position + 1));

            if ((holder.adapter.isSura ? SuraActivity.selectedSura: SuraActivity.selectedHizb) == position) {
                holder.image.setImageBitmap(holder.adapter.icon);
            } else {
                // Clearing the image matters because a recycled row may still hold the icon from a
                // previously selected position.
                holder.image.setImageBitmap(null);
            }

            } catch (Exception e) {
        e.printStackTrace();
    }

        return convertView;
    }
}
