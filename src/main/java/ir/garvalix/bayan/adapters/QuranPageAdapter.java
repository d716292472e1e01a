/*
 * Binds one aya per row of a Quran page list: the aya text, an optional translation from the
 * parallel pages list, and a highlight colour taken from the QuranPageFragment reading state. Rows
 * are recycled through QuranPageHolder. The first time an item is shown, its AyaTextView adjusts
 * the last line and passes the final text back through TextCallback into the item, so later binds
 * reuse it.
 */
package ir.garvalix.bayan.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.fragments.QuranPageFragment;
import ir.garvalix.bayan.models.Aya;
import ir.garvalix.bayan.models.Line;

import java.util.ArrayList;

public final class QuranPageAdapter extends ArrayAdapter<Aya> {

    Context context;
    ArrayList<Aya> items;
    /**
     * Read with the same position as items, so both lists must keep the same length and order.
     */
    ArrayList<Line> pages;
    QuranPageFragment readingState;
    int ayaPadding;
    int linePadding;

    public QuranPageAdapter(Context context, ArrayList<Aya> items, ArrayList<Line> pages, QuranPageFragment readingState) {
        super(context, R.layout.adapter_quran_page, items);

        this.context = context;
        this.items = items;
        this.pages = pages;
        this.readingState = readingState;

        // Padding scales with the window: a secondary size of 1000 px gives an ayaPadding of 20,
        // and a primary size of 1000 px gives a linePadding of 35.
        ayaPadding = (int) (AppPrefs.getSecondaryWindowSize() * 0.02F);
        linePadding = (int) (AppPrefs.getPrimaryWindowSize() * 0.035F);

    }

    @Override
    public void notifyDataSetChanged() { super.notifyDataSetChanged(); }

    public void refresh() {
        // notifyDataSetChanged runs on whichever thread G.handler belongs to, not on the caller's
        // thread.
        G.handler.post(
                new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                    }
                });
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        try {
            final Aya item = getItem(position);
            QuranPageHolder holder;

            if (convertView == null) {
                convertView = G.layoutInflater.inflate(R.layout.adapter_quran_page, parent, false);
                holder = new QuranPageHolder(this, convertView);
                convertView.setTag(holder);
            } else {
                holder = (QuranPageHolder) convertView.getTag();
            }

            holder.ayaText.setText(item.text);

            // the view adjusts the text once and hands the result back to the item
            if (!item.lineAdjusted) {
                holder.ayaText.listener = new TextCallback() {
                    @Override
                    public void onText(String finalText) {
                        item.text = finalText;
                    }
                };

                holder.ayaText.quranData = item;
                holder.ayaText.needsTrim = true;
                holder.ayaText.adjustLastLine();
                // Setting this flag after the adjustment means each aya is trimmed only once, even
                // though rows are rebound during scrolling.
                item.lineAdjusted = true;
            }

            // The range highlight is checked first and both highlights need showHint. The bounds
            // are inclusive, so multiHintFrom 3 and multiHintTo 5 colour positions 3, 4 and 5.
            if (holder.adapter.readingState.showHint && holder.adapter.readingState.multiHint && position >= holder.adapter.readingState.multiHintFrom && position <= holder.adapter.readingState.multiHintTo) {
                holder.ayaText.setTextColor(AppPrefs.getAyaActiveTextColor());
                holder.transText.setTextColor(AppPrefs.getTransActiveTextColor());
            } else if (holder.adapter.readingState.showHint && position == holder.adapter.readingState.ayaPos) {
                holder.ayaText.setTextColor(AppPrefs.getAyaActiveTextColor());
                holder.transText.setTextColor(AppPrefs.getTransActiveTextColor());
            } else {
                // Other rows get the normal colours set explicitly, because a recycled row may
                // still carry the active colour.
                holder.ayaText.setTextColor(AppPrefs.getAyaTextColor());
                holder.transText.setTextColor(AppPrefs.getTransTextColor());
            }

            if (QuranActivity.showHints) {
                holder.transText.setText(holder.adapter.pages.get(position).translation);
                holder.transText.setVisibility(View.VISIBLE);
            } else {
                holder.transText.setVisibility(View.GONE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
