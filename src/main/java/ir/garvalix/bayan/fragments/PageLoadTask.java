/*
 * Loads the ayat and translations for the fragment's page into ayaList and transList, or for a
 * whole sura when suraView is set, split into groups by sura. It counts the distinct suras on the
 * page and reads the arabic_text rows. It then reads the matching translation rows by index range
 * from the table that AppPrefs names, and builds an Aya and a Line for each row, starting a new
 * group whenever the sura changes. Along the way it records which group and position hold the
 * target sura and aya, and sets header images for groups that start at aya 1. Finally it marks
 * translations as pending and, if playback is pending, fills the views at once.
 */
package ir.garvalix.bayan.fragments;

import android.database.Cursor;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.models.Aya;
import ir.garvalix.bayan.models.Line;

import java.util.ArrayList;

final class PageLoadTask implements Runnable {

    final QuranPageFragment readerFragment;

    PageLoadTask(QuranPageFragment readerFragment) {
        this.readerFragment = readerFragment;
    }

    @Override
    public final void run() {
        if (this.readerFragment.suraView) {
            // A sura view holds a single sura, so only group 0 is used.
            this.readerFragment.suraCount = 1;
        } else {
            String suraCountQuery =
                    "SELECT COUNT(DISTINCT sura) FROM arabic_text WHERE page="
                            + this.readerFragment.page;
            Cursor c = G.database.rawQuery(suraCountQuery, null);
            c.moveToFirst();
            this.readerFragment.suraCount = c.getInt(0);
            c.close();
        }
        String query =
                "SELECT * FROM 'arabic_text' WHERE "
                        + (this.readerFragment.suraView ? ("sura=" + this.readerFragment.sura)
                        : ("page=" + this.readerFragment.page));
        // firstVal and lastVal are the first column of the first and last arabic rows. The
        // translation query takes every index between them, and its rows are read at the same
        // positions as the arabic rows.
        int firstVal;
        int lastVal;
        Cursor c = G.database.rawQuery(query, null);
        c.moveToFirst();
        firstVal = c.getInt(0);
        c.moveToLast();
        lastVal = c.getInt(0);
        c.moveToFirst();
        // Only the groups this mode uses are cleared: group 0 in a sura view, and groups 0 to 2
        // for a page.
        this.readerFragment.ayaList.get(0).clear();
        this.readerFragment.transList.get(0).clear();
        if (!this.readerFragment.suraView) {
            this.readerFragment.ayaList.get(1).clear();
            this.readerFragment.ayaList.get(2).clear();
            this.readerFragment.transList.get(1).clear();
            this.readerFragment.transList.get(2).clear();
        }
        String DBType = AppPrefs.getTransTypeName();
        // bismellah is the translation text of sura 1, aya 1, and is reused below as the opening
        // line of other suras' translations.
        Cursor c5 =
                G.database.rawQuery(
                        "SELECT text FROM '" + DBType + "' WHERE sura=1 AND aya=1", null);
        c5.moveToFirst();
        String bismellah = c5.getString(0);
        c5.close();
        String query5 =
                "SELECT text FROM '" + DBType + "' WHERE \"index\" BETWEEN "
                        + firstVal + " AND " + lastVal;
        Cursor c6 = G.database.rawQuery(query5, null);
        c6.moveToFirst();
        c.moveToFirst();
        c6.moveToFirst();
        int tempPage = 0;
        int tempPos = 0;
        int currentSura = c.getInt(1);
        // The two cursors are walked together, so row j of the translation matches row j of the
        // arabic text.
        for (int j = 0; j < c.getCount(); j++) {
            c.moveToPosition(j);
            c6.moveToPosition(j);
            Aya aya = new Aya();
            aya.id = c.getInt(0);
            aya.sura = c.getInt(1);
            aya.aya = c.getInt(2);
            aya.page = c.getInt(3);
            aya.juz = c.getInt(4);
            aya.part = c.getInt(5);
            aya.imlaText = c.getString(6);
            aya.simpleText = c.getString(7);
            aya.arabicText = c.getString(8);
            aya.plainText = c.getString(9);
            // A change of sura starts a new group. For rows from suras 2, 2, 3 and 3, the groups
            // and positions come out as 0/0, 0/1, 1/0 and 1/1.
            if (currentSura != c.getInt(1)) {
                currentSura = c.getInt(1);
                tempPage++;
                tempPos = 0;
            }
            // suraPos ends at the group of the target sura, and ayaPos at the target aya's
            // position within that group. If the aya is not on the page, ayaPos keeps its earlier
            // value.
            if (aya.sura == this.readerFragment.sura) {
                this.readerFragment.suraPos = tempPage;
                if (aya.aya == this.readerFragment.aya) {
                    this.readerFragment.ayaPos = tempPos;
                    this.readerFragment.juz = aya.juz;
                }
            }
            // The first aya of every sura except 1 and 9 gets a fixed escaped text line put in
            // front of it. The same rule adds bismellah to its translation below.
            if (aya.sura > 1 && aya.aya == 1 && aya.sura != 9)
                aya.arabicText = "\u0628\u0650\u0633\u0652\u0645\u0650 \u0627\u0644\u0644\u0651\u064e\u0647\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0652\u0645\u064e\u0670\u0646\u0650 \u0627\u0644\u0631\u0651\u064e\u062d\u0650\u064a\u0645\u0650 \n"
                        + aya.arabicText;
            // In a sura view each aya's text ends with its formatted number, which is the marker
            // ScrollToVerseTask searches for.
            if (this.readerFragment.suraView)
                aya.arabicText += AppUtils
                        .formatAyaNumber(true, true, aya.aya);
            // ayaFlags marks the groups that begin at aya 1. ResizeTextTask uses it to show the
            // header images and ScrollToVerseTask uses it to allow for their height. A failure
            // while loading an image is printed and does not stop the loading.
            if (aya.aya == 1) {
                try {
                    this.readerFragment.ayaFlags.put(tempPage, true);
                    this.readerFragment.ayaImages.get(tempPage).setImageBitmap(
                            AppUtils.loadSuraImage(
                                    QuranPageFragment.appContext,
                                    false, aya.sura));
                    this.readerFragment.transImages.get(tempPage).setImageBitmap(
                            AppUtils.loadSuraImage(
                                    QuranPageFragment.appContext,
                                    false, aya.sura));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            ArrayList<Line> currentGroup =
                    this.readerFragment.transList.get(tempPage);
            Line line = new Line();
            line.id = aya.id;
            line.sura = aya.sura;
            line.aya = aya.aya;
            line.page = aya.page;
            line.juz = aya.juz;
            line.part = aya.part;
            line.rawText = aya.imlaText;
            line.translation = c6.getString(0);
            if (line.sura > 1 && line.aya == 1 && line.sura != 9)
                line.translation = bismellah + "\n" + line.translation;
            currentGroup.add(line);
            this.readerFragment.ayaList.get(tempPage).add(aya);
            tempPos++;
        }
        c.close();
        c6.close();
        // translationPending tells LayoutChangeListener to rebuild the views on its next layout
        // pass.
        this.readerFragment.translationPending = true;
        if (!this.readerFragment.destroyed) {
            // When playback is waiting, the views are filled here directly. Setting destroyed
            // makes LayoutChangeListener skip its own rebuild.
            if (this.readerFragment.playbackPending) {
                this.readerFragment.destroyed = true;
                this.readerFragment.populateTransViews();
                this.readerFragment.populateAyaViews(false);
            }
        }
    }
}
