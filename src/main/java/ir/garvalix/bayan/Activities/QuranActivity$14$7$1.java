/*
 * Background setup for the qari dialog, run on the thread the click handler starts. It fills the
 * grid with audio items, wires item clicks and the advanced row, and tints and pads that row. Its
 * last step posts the dialog's show() to QuranActivity.handler, so the dialog appears only after
 * all of this is configured.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.QuranLookup;
import ir.garvalix.bayan.adapters.QariesAdapter;
import ir.garvalix.bayan.models.AudioItem;
import ir.garvalix.bayan.Views.AutoResizeTextView;

import java.util.ArrayList;

final class QuranActivity$14$7$1 implements Runnable {
    final QuranActivity$14$7 parent;
    final Dialog dialog;

    QuranActivity$14$7$1(QuranActivity$14$7 parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        GridView listView = (GridView) this.dialog.findViewById(R.id.lsv_qari_dialog);
        // Keeps only audio items whose type is 1 or 2, in G.audioList order; an item has a single
        // type, so it matches at most once and is never added twice.
        int[] types = new int[]{1, 2};
        ArrayList items = new ArrayList();
        for (AudioItem item : G.audioList) {
            for (int type : types) {
                if (item.type == type) {
                    items.add(item);
                }
            }
        }
        // The adapter gets one eighth of the stored secondary window size, e.g. 800 gives 100.
        final QariesAdapter adapter = new QariesAdapter(
                parent.parent.quranActivity,
                items,
                AppPrefs.getSecondaryWindowSize() / 8);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new QuranActivity$14$7$1$1(this, items, adapter));
        // A failure while scrolling to the active qari is only logged, and setup continues.
        try {
            listView.smoothScrollToPosition(QuranLookup.findSuraIndexOrNegative(AppPrefs.getActiveQari()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        ImageView img = (ImageView) this.dialog.findViewById(R.id.img_qaries_dialog_advanced);
        img.setColorFilter(Color.parseColor("#c29a55"));
        int padding = G.prefs.getInt("menuButtonHeightPadd", 0);
        AutoResizeTextView tmp = (AutoResizeTextView) this.dialog.findViewById(R.id.txt_qaries_dialog_advanced);
        tmp.setPadding(0, 0, 0, padding);
        ViewGroup root = (ViewGroup) this.dialog.findViewById(R.id.root_qaries_dialog_advanced);
        root.setOnClickListener(new QuranActivity$14$7$1$2(this));
        // show() is posted to the handler rather than called from this worker thread.
        QuranActivity.handler.post(new QuranActivity$14$7$1$3(this));
    }
}
