/*
 * Caches the label and icon views of one navigation row and fixes the row height to the adapter's
 * itemHeight when the row is first inflated.
 */
package ir.garvalix.bayan.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class NavigationHolder {

    final NavigationAdapter adapter;
    ViewGroup root;
    AutoResizeTextView text;
    ImageView image;

    public NavigationHolder(NavigationAdapter adapter, View convertView) {
        this.adapter = adapter;

        root = (ViewGroup) convertView.findViewById(R.id.rootNavigation);
        text = (AutoResizeTextView) convertView.findViewById(R.id.txtNavigation);
        image = (ImageView) convertView.findViewById(R.id.imgNavigation);

        // The new params force full width, and an itemHeight of 0 gives zero-height rows.
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adapter.itemHeight));
    }
}
