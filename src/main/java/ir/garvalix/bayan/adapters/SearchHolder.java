/*
 * Caches the text view of one search row and applies SearchAdapter's static text size and row
 * height when the row is inflated.
 */
package ir.garvalix.bayan.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class SearchHolder {
    ViewGroup root;
    AutoResizeTextView text;

    public SearchHolder(View convertView) {

        root = (ViewGroup) convertView.findViewById(R.id.rootSearchAdapter);
        text = (AutoResizeTextView) convertView.findViewById(R.id.txtSearchAdapter);

        // These values are read only at inflation, so a recycled row keeps the sizes it was
        // created with.
        text.setTextSize(SearchAdapter.textSize);
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SearchAdapter.itemHeight));
    }
}
