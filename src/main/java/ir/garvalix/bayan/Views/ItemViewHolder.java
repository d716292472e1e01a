/*
 * Holds the text and container views of one spinner row and styles them once, when the row is
 * created. Height, side padding and text size come from AnimSpinner's static values and its
 * selected text.
 */
package ir.garvalix.bayan.Views;

import android.view.View;
import android.widget.LinearLayout;

import ir.garvalix.bayan.R;

final class ItemViewHolder {

    final AnimSpinnerAdapter adapter;

    AutoResizeTextView text;

    LinearLayout container;

    public ItemViewHolder(AnimSpinnerAdapter adapter, View parent) {

        this.adapter=adapter;

        // Copies the spinner's current selected-text size so the rows match it.
        this.adapter.textSize = adapter.spinner.selectedText.getTextSize();

        text = (AutoResizeTextView)parent.findViewById(R.id.txt);

        container = (LinearLayout)parent.findViewById(R.id.container);

        container.setBackgroundResource( R.drawable.spinner_row_bg );

        // Row height is 99% of viewHeight, truncated, so 100 becomes 99.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams( LinearLayout.LayoutParams.MATCH_PARENT, (int) (AnimSpinner.viewHeight*0.99));
        text.setLayoutParams(lp);

        // The left padding value is used on both sides.
        text.setPadding( AnimSpinner.spinnerPaddingLeft , 0 , AnimSpinner.spinnerPaddingLeft , 0 );

        text.setTextSize( adapter.textSize );

    }

}
