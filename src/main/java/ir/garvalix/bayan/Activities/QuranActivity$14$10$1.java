/*
 * Item-click listener for the sura spinner of the jump dialog. When a sura is picked, it clears
 * the shared aya list, refills it with formatted numbers from 1 to that sura's ayaCount in
 * G.suraList, and points the aya spinner back at the first item.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.models.SuraInfo;

import java.util.ArrayList;

final class QuranActivity$14$10$1
    implements android.widget.AdapterView.OnItemClickListener
{

    QuranActivity$14$10$1(QuranActivity$14$10 parent, ArrayList arraylist, AnimSpinner animspinner)
    {
        this.parent = parent;
        suraNames = arraylist;
        ayaSpinner = animspinner;
    }

    @Override
    public final void onItemClick(AdapterView adapterview, View view, int i, long l)
    {
        suraNames.clear();
        // Position i indexes G.suraList directly, so spinner order must match that list; a sura
        // with an ayaCount of 5 yields the items 1 to 5.
        for(int j = 1; j <= ((SuraInfo)G.suraList.get(i)).ayaCount; j++)
        {
            suraNames.add(AppUtils.formatNumber(j));
            ayaSpinner.setAdapter(suraNames);
            ayaSpinner.setCurrentItem(0);
        }

    }

    final AnimSpinner ayaSpinner;
    private final QuranActivity$14$10 parent;
    final ArrayList suraNames;
}
