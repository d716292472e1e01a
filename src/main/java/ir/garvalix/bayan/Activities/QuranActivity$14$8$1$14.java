/*
 * Item-click listener for the translation-type list. It stores the clicked string as the
 * translation type name and sets the restoring flag, so dismissing the settings dialog reloads the
 * activity.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;
import android.widget.AdapterView;

import ir.garvalix.bayan.Utils.AppPrefs;

import java.util.ArrayList;

final class QuranActivity$14$8$1$14 implements AdapterView.OnItemClickListener {
    final QuranActivity$14$8$1 parent;
    final ArrayList items;

    QuranActivity$14$8$1$14(QuranActivity$14$8$1 parent, ArrayList items) {
        this.parent = parent;
        this.items = items;
    }

    @Override
    public final void onItemClick(AdapterView<?> av, View arg1, int index, long arg3) {
        AppPrefs.setTransTypeName((String) this.items.get(index));
        this.parent.parent.parent.quranActivity.restoring = true;
    }
}
