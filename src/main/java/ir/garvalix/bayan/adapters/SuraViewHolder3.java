/*
 * Looks up the row, number text and check image of a popup row once, so that SuraAdapter3 can
 * reuse them when it recycles the view.
 */
package ir.garvalix.bayan.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AutoResizeTextView;

/**
 * Row view references; the row height is taken from adapter.rowHeight.
 */
final class SuraViewHolder3
{
    final SuraAdapter3 adapter;
    ViewGroup row;
    AutoResizeTextView numberText;
    ImageView checkImage;

    public SuraViewHolder3(SuraAdapter3 adapter, View baseView)
    {
        this.adapter = adapter;
        this.row = (ViewGroup) baseView.findViewById(R.id.sura_popupview_row);
        this.numberText = (AutoResizeTextView)baseView.findViewById(R.id.sura_popupview_row_number);
        this.checkImage = (ImageView)baseView.findViewById(R.id.sura_popupview_row_check);
        // This runs only on first inflation, so later changes to adapter.rowHeight do not resize
        // recycled rows.
        row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, adapter.rowHeight));
    }

}
