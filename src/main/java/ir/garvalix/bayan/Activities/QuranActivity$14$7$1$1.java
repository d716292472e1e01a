/*
 * Item-click listener for the qari grid. It saves the clicked AudioItem's id as the active qari
 * and tells the adapter its data changed, so the grid rebinds. It then closes the dialog through
 * QuranActivity.handler.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.adapters.QariesAdapter;
import ir.garvalix.bayan.models.AudioItem;

import java.util.ArrayList;

final class QuranActivity$14$7$1$1 implements AdapterView.OnItemClickListener {
    final QuranActivity$14$7$1 parent;
    final ArrayList items;
    final QariesAdapter adapter;

    QuranActivity$14$7$1$1(QuranActivity$14$7$1 parent, ArrayList items, QariesAdapter adapter) {
        this.parent = parent;
        this.items = items;
        this.adapter = adapter;
    }

    @Override
    public final void onItemClick(AdapterView<?> av, View v, int index, long id) {
        AppPrefs.setActiveQari(((AudioItem) this.items.get(index)).id);
        this.adapter.notifyDataSetChanged();
        // Cancelling is delayed by 500 ms, so the refreshed grid stays visible briefly before the
        // dialog closes.
        QuranActivity.handler.postDelayed(new QuranActivity$14$7$1$1$1(this), 500);
    }
}
