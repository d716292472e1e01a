/*
 * Item-click listener for the page-view-type list. It stores the clicked PageViewType in AppPrefs
 * and sets the activity's restoring flag, so the settings dialog's dismiss handler reloads the
 * activity instead of only refreshing it.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.PageViewType;

import java.util.ArrayList;

final class QuranActivity$14$8$1$10 implements AdapterView.OnItemClickListener {
    final QuranActivity$14$8$1 parent;
    final ArrayList items;

    QuranActivity$14$8$1$10(QuranActivity$14$8$1 parent, ArrayList items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> av, View arg1, int index, long arg3) {
        AppPrefs.setPageViewType((PageViewType) this.items.get(index));
        this.parent.parent.parent.quranActivity.restoring = true;
    }
}
