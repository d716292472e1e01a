/*
 * Caches the aya and translation views of one Quran page row and applies the adapter's linePadding
 * to both horizontal sides once, at inflation.
 */
package ir.garvalix.bayan.adapters;

import android.view.View;
import android.view.ViewGroup;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AyaTextView;
import ir.garvalix.bayan.Views.TransTextView;

final class QuranPageHolder {

    final QuranPageAdapter adapter;
    ViewGroup root;
    AyaTextView ayaText;
    TransTextView transText;

    public QuranPageHolder(QuranPageAdapter adapter, View convertView) {
        this.adapter = adapter;

        root = (ViewGroup) convertView.findViewById(R.id.backRootQuranPage);
        ayaText = (AyaTextView) convertView.findViewById(R.id.txtAyaQuranPage);
        transText = (TransTextView) convertView.findViewById(R.id.txtTransQuranPage);

        // Top and bottom padding are set to zero, which replaces any vertical padding from the
        // layout.
        root.setPadding(adapter.linePadding, 0, adapter.linePadding, 0);
    }
}
