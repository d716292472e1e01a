/*
 * Keeps the static current page, aya, juz and sura in step with the pager and refreshes the page
 * header. Only onPageSelected has a body. In sura mode the values come from G.suras. Otherwise the
 * page is derived from the position, and aya, juz and sura are read from the first arabic_text row
 * of that page.
 */
package ir.garvalix.bayan.Activities;

import android.database.Cursor;
import android.support.v4.view.ViewPager;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.PageViewType;
import ir.garvalix.bayan.models.SuraInfo;
import ir.garvalix.bayan.reader.QuranPageFragment;

final class QuranActivity$18$3 implements ViewPager.OnPageChangeListener {
    final QuranActivity$18 outer;

    QuranActivity$18$3(QuranActivity$18 outer) {
        this.outer = outer;
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageSelected(int position) {
        Cursor rawQuery;
        if (QuranActivity.viewMode == PageViewType.SURA) {
            // Reverse order: position 0 reads index 113 and position 113 reads index 0. Sura mode
            // always starts at aya 1.
            SuraInfo suraInfo = G.suras.get(113 - position);
            QuranActivity.currentPage = suraInfo.page;
            QuranActivity.currentAya = 1;
            QuranActivity.currentJuz = suraInfo.juz;
            QuranActivity.currentSura = suraInfo.id;
        } else {
            // For example, position 0 gives page 604 and position 603 gives page 1.
            QuranActivity.currentPage = 604 - position;
        }
        if (QuranActivity.viewMode != PageViewType.SURA) {
            rawQuery = G.quranDb.rawQuery("SELECT aya,juz,sura FROM arabic_text WHERE page=" + QuranActivity.currentPage + " LIMIT 1", null);
            rawQuery.moveToFirst();
            // An empty result leaves aya, juz and sura at their previous values.
            if (rawQuery.getCount() > 0) {
                QuranActivity.currentAya = rawQuery.getInt(0);
                QuranActivity.currentJuz = rawQuery.getInt(1);
                QuranActivity.currentSura = rawQuery.getInt(2);
            }
            rawQuery.close();
        }
        // Both neighbouring pages get their audio path cleared. A missing neighbour is skipped.
        QuranPageFragment pageAt = QuranActivity.getPageAt(1);
        if (pageAt != null) {
            pageAt.currentAudioPath = "";
        }
        pageAt = QuranActivity.getPageAt(-1);
        if (pageAt != null) {
            pageAt.currentAudioPath = "";
        }
        // The header is updated only after every field has been set, so it sees the new values.
        QuranActivity.playbackListener.updatePageHeader(this.outer.activity, QuranActivity.currentPage, QuranActivity.currentSura, QuranActivity.currentJuz);
    }
}
