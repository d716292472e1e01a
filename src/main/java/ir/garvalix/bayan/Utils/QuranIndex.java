/*
 * Static lookups over the lists held in G and over the arabic_text table of G.quranDb. The list
 * searches are linear scans that differ in what a miss returns, either 0 or -1. The two position
 * queries return juz, page, sura and aya in that order, with all four set to 1 when no row
 * matches.
 */
package ir.garvalix.bayan.Utils;

import android.database.Cursor;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.models.Audio;
import ir.garvalix.bayan.models.AyaItem;
import ir.garvalix.bayan.models.SuraInfo;
import ir.garvalix.bayan.models.Tag;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class QuranIndex {

    public static int findQariIndex(int qariId) {
        for (int i = 0; i < G.audios.size(); i++)
            if (G.audios.get(i).id == qariId) return i;
        // A miss gives index 0, so callers such as getTitle get the first qari rather than an
        // error; findQariIndexOrMinusOne reports a miss as -1 instead.
        return 0;
    }

    // bitrate in kbps of the first quality that is available, 32 when none is
    public static int getDefaultBitrate(Audio q) {
        // An empty string marks a missing quality; for example, with only kbps64 and kbps128 set
        // this returns 64.
        if (!q.kbps32.equals("")) return 32;
        else if (!q.kbps40.equals("")) return 40;
        else if (!q.kbps64.equals("")) return 64;
        else if (!q.kbps128.equals("")) return 128;
        else if (!q.kbps16.equals("")) return 16;
        else if (!q.kbps192.equals("")) return 192;
        else return 32;
    }

    /**
     * A listed bitrate returns its field even when that field is empty. Any other value falls back
     * in getDefaultBitrate's order, and to a fixed name when all six are empty. For example,
     * bitrate 48 with only kbps40 set returns kbps40.
     */
    public static String getPathForBitrate (Audio q, int bitrate) {
        switch (bitrate) {
            case 16: return q.kbps16;
            case 32: return q.kbps32;
            case 40: return q.kbps40;
            case 64: return q.kbps64;
            case 128: return q.kbps128;
            case 192: return q.kbps192;
            default: return (!q.kbps32.equals("") ? q.kbps32 : (!q.kbps40.equals("") ? q.kbps40 : (!q.kbps64.equals("") ? q.kbps64 : (!q.kbps128.equals("") ? q.kbps128 : (!q.kbps16.equals("") ? q.kbps16 : (!q.kbps192.equals("") ? q.kbps192 : "Parhizgar_48kbps"))))));
        }
    }

    public static ArrayList<Integer> getSuraIdsReversed () {
        ArrayList<Integer> ids = new ArrayList<>();
        for (SuraInfo i: G.suras) ids.add(i.id);
        // The ids end up in the reverse of G.suras order.
        Collections.reverse(ids);
        return ids;
    }

    // juz, page, sura and aya of the first matching row, all 1 when nothing matches
    public static int [] getPositionBySuraAya (int sura, int aya) {
        Cursor c = G.quranDb.rawQuery("SELECT juz,page,sura,aya FROM arabic_text WHERE sura=" + sura + " AND aya=" + aya + " LIMIT 1", null);
        c.moveToFirst();
        int[] p = new int [4];
        // moveToFirst fails on an empty cursor, so the row count is checked before any column is
        // read.
        if (c.getCount() == 0) {
            p[0] = p[1] = p[2] = p[3] = 1;
        } else {
            p[0] = c.getInt(0);
            p[1] = c.getInt(1);
            p[2] = c.getInt(2);
            p[3] = c.getInt(3);
        }
        c.close();
        return p;
    }

    public static int findQariIndexOrMinusOne(int qariId) {
        for (int i = 0; i < G.audios.size(); i++)
            if (G.audios.get(i).id == qariId) return i;
        return -1;
    }

    /**
     * Position of the aya whose arabic_text index is number. A miss returns 0, which cannot be
     * told apart from a match at the first item.
     */
    public static int findIndexByNumber (ArrayList<AyaItem> items, int number) {
        for(int i=0; i< items.size(); i++)
            if(items.get(i).index == number) return i;
        return 0;
    }

    public static int findExactIndex (List<String> items, String item) {
        for (int i=0; i<items.size(); i++)
            if (items.get(i).equals(item)) return i;
        // A miss returns 0, the same as a match at the first item.
        return 0;
    }

    public static int [] getPositionByPage (int page) {
        Cursor c = G.quranDb.rawQuery("SELECT juz,page,sura,aya FROM arabic_text WHERE page=" + page + " LIMIT 1", null);
        c.moveToFirst();
        int[] p = new int [4];
        if (c.getCount() == 0) {
            p[0] = p[1] = p[2] = p[3] = 1;
        } else {
            p[0] = c.getInt(0);
            p[1] = c.getInt(1);
            p[2] = c.getInt(2);
            p[3] = c.getInt(3);
        }
        c.close();
        return p;
    }

    public static int findItemIndex (ArrayList<Tag> items, int itemId) {
        for (int i=0; i<items.size(); i++)
            if (items.get(i).id == itemId) return i;
        return -1;
    }

    /**
     * suraIndex is a zero-based index into ayahs, and items are matched by their aya number.
     */
    public static int findAyahIndex (ArrayList< ArrayList<AyaItem>> ayahs, int ayahId, int suraIndex) {
            // ayahs.get(suraIndex) throws when suraIndex is outside the list; a missing aya gives
            // -1.
            for (int i=0; i<ayahs.get(suraIndex).size(); i++)
                if (ayahs.get(suraIndex).get(i).ayaNumber == ayahId) return i;
            return -1;
    }

    public static int findIndexEndingWith (List<String> list, String str) {
        for (int i = 0; i < list.size(); i ++) {
            // Entries that end in a newline and a space before str are skipped: with str "x", "a\n
            // x" is passed over and "bx" at index 1 is returned.
            if (list.get(i).endsWith(str) && !list.get(i).endsWith("\n " + str)) return i;
        }
        return -1;
    }

}
