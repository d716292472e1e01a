/*
 * Converts the int index passed to the ck callback a(int) into the activity's shared static
 * position (page, aya, juz, sura). It then clears the neighbouring pages' audio paths and reports
 * the new position through QuranActivity.listener. The a(int, float) callback does nothing.
 */
package ir.garvalix.bayan.Activities;

import android.database.Cursor;
import android.support.v4.view.ck;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.models.SuraInfo;
import ir.garvalix.bayan.fragments.QuranPageFragment;

final class QuranActivity$14$3 implements ck {
    final QuranActivity$14 parent;

    QuranActivity$14$3(QuranActivity$14 parent) {
        this.parent = parent;
    }

    @Override
    public final void a(int arg) {
        // With downloadFlag set, the index counts suras in reverse: arg 0 reads G.saList entry
        // 113, arg 113 reads entry 0, and aya restarts at 1.
        if (QuranActivity.downloadFlag) {
            SuraInfo info = G.saList.get(113 - arg);
            QuranActivity.page = info.page;
            QuranActivity.aya = 1;
            QuranActivity.juz = info.juz;
            QuranActivity.sura = info.sura;
        } else {
            // Otherwise the index counts pages in reverse: arg 0 gives page 604 and arg 603 gives
            // page 1.
            QuranActivity.page = 604 - arg;
        }
        if (!QuranActivity.downloadFlag) {
            Cursor c = G.database.rawQuery("SELECT aya,juz,sura FROM arabic_text WHERE page=" + QuranActivity.page + " LIMIT 1", null);
            c.moveToFirst();
            // If the page has no row, aya, juz and sura keep their previous values.
            if (c.getCount() > 0) {
                QuranActivity.aya = c.getInt(0);
                QuranActivity.juz = c.getInt(1);
                QuranActivity.sura = c.getInt(2);
            }
            c.close();
        }
        QuranPageFragment p = QuranActivity.getPageAt(1);
        if (p != null) {
            p.audioPath = "";
        }
        p = QuranActivity.getPageAt(-1);
        if (p != null) {
            p.audioPath = "";
        }
        QuranActivity.listener.onPageChanged(parent.quranActivity, QuranActivity.page, QuranActivity.sura, QuranActivity.juz);
    }

    @Override
    public final void a(int arg, float arg2) {
    }
}
