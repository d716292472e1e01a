/*
 * Holds the views of one sura row and sizes them from the adapter's itemHeight when the row is
 * first inflated, so QariesAdapter.getView only has to fill in the text, icon and progress.
 */
package ir.garvalix.bayan.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class QariesViewHolder {
    ViewGroup container;
    AutoResizeTextView titleView;
    ImageView statusIcon;
    final QariesAdapter adapter;
    ProgressBar progressBar;

    public QariesViewHolder(QariesAdapter adapter, View row){
        this.adapter = adapter;
        container = (ViewGroup) row.findViewById(R.id.qub_parent);

        // A width of 0 with weight 0.92968 lets the parent LinearLayout size the container from
        // its weight share; the height is itemHeight.
        LinearLayout.LayoutParams containerParams = new LinearLayout.LayoutParams(
                        0,
                        adapter.itemHeight);
        containerParams.weight = 0.92968f;
        container.setLayoutParams(containerParams);

        titleView = (AutoResizeTextView) row.findViewById(R.id.qub_title);
        statusIcon = (ImageView) row.findViewById(R.id.qub_status_icon);
        progressBar = (ProgressBar) row.findViewById(R.id.qub_status_progress);
        RelativeLayout.LayoutParams progBarparams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, adapter.itemHeight);
        // Margins scale with the row: itemHeight 100 gives 10 px at the sides and 5 px at top and
        // bottom.
        int margin = adapter.itemHeight / 10;
        progBarparams
                .setMargins(margin, margin / 2,
                        margin, margin / 2);
        progressBar.setLayoutParams(progBarparams);
        // Rotated 180 degrees, the bar fills from the opposite end. Its maximum of 100 holds until
        // the adapter sets it to the ayah count.
        progressBar.setRotation(180.0f);
        progressBar.setMax(100);
    }
}
