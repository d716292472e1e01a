/*
 * Shows search results as numbered rows, each with a coloured prefix holding the sura name and aya
 * number, followed by the matched text. Tapping a row opens QuranActivity at that page, sura, aya
 * and juz with the hint flag set. Row height, text size, finishOnClick and the launching activity
 * are kept in static fields, so SearchHolder can read them without a reference to the adapter.
 */
package ir.garvalix.bayan.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.models.SearchResult;

import java.util.ArrayList;

public final class SearchAdapter extends ArrayAdapter<SearchResult> {

    Context context;
    /**
     * These fields are static, so each new adapter replaces the values that every row reads,
     * including rows created by earlier adapters.
     */
    static int itemHeight = 0;
    static boolean finishOnClick;
    static float textSize;
    static Activity activity;

    public SearchAdapter(Context context, ArrayList<SearchResult> suraList, int itemHeight, boolean finishOnClick, float textSize, Activity activity) {
        super(context, R.layout.adapter_search, suraList);
        this.context = context;
        SearchAdapter.itemHeight = itemHeight;
        SearchAdapter.finishOnClick = finishOnClick;
        SearchAdapter.textSize = textSize;
        SearchAdapter.activity = activity;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {

        try {
            final SearchResult item = getItem(position);
            SearchHolder holder;

            if (convertView == null) {
                convertView = G.layoutInflater.inflate(R.layout.adapter_search, parent, false);
                holder = new SearchHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (SearchHolder) convertView.getTag();
            }

            // For position 2 the prefix starts with "3. ", then the sura name, a label and the aya
            // number with no space between them; only the prefix is coloured.
            holder.text.setText(Html.fromHtml("<font color=\"#1d323c\">" + (position + 1) + ". " + item.suraName + " - " + "آیه" + item.aya + " |</font> " + item.text));

            // The listener is replaced on every bind so that it captures the item now shown in
            // this recycled row.
            holder.text.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(activity, QuranActivity.class);
                    intent.putExtra("page",item.page);
                    intent.putExtra("sura",item.sura);
                    intent.putExtra("aya",item.aya);
                    intent.putExtra("juz",item.juz);
                    intent.putExtra("hint",true);

                    // When finishOnClick is set, the current activity is finished before the new
                    // one starts, so it is not left on the back stack.
                    if (finishOnClick)
                        activity.finish();

                    activity.startActivity(intent);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        return convertView;
    }
}
