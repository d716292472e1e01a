/*
 * Looks up the views of one aya row once per inflated row and sizes them from SuraAdapter's static
 * textSize and baseSize. Those values must be set by constructing a SuraAdapter before the first
 * row is inflated.
 */
package ir.garvalix.bayan.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class SuraViewHolder {
    AutoResizeTextView subtitleView;
    ViewGroup tagContainer;
    AutoResizeTextView titleView;
    final SuraAdapter adapter;
    ViewGroup infoBar;
    ViewGroup root;

    public SuraViewHolder(SuraAdapter adapter, View row){
        this.adapter = adapter;
        root = (ViewGroup) row.findViewById(R.id.ali_parent);
        titleView = (AutoResizeTextView) row.findViewById(R.id.ali_title);
        subtitleView = (AutoResizeTextView) row.findViewById(R.id.ali_tag);
        tagContainer = (ViewGroup) row.findViewById(R.id.ali_tags);
        infoBar = (ViewGroup) row.findViewById(R.id.ali_info_bar);

        // The title's minimum size equals its size. The subtitle's minimum is 70% of textSize, so
        // 20 gives 14.
        titleView.setMinTextSize(SuraAdapter.textSize);
        titleView.setTextSize(SuraAdapter.textSize);
        subtitleView.setMinTextSize(SuraAdapter.textSize * 0.7f);
        subtitleView.setTextSize(SuraAdapter.textSize);
        // Row height is baseSize.
        root.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, SuraAdapter.baseSize));
    }
}
