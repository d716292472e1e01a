/*
 * Wraps the app's shared preferences and user database in static helpers, so callers read and
 * write each setting by key with a default and never touch the stores directly. Most setters
 * persist with commit, while categories 2 to 4 of the timing keys are written with apply. For
 * categories 1 to 4, setDisplayTime stores a window in minutes, setLastShowTime or markLastShown
 * stores a timestamp, and isTimeExpired compares the two. Stored window dimensions feed
 * getPrimaryWindowSize and getSecondaryWindowSize, whose width and height roles swap on tablets.
 * The tag helpers query the tags, tags_map and marks tables of the user database.
 */
package ir.garvalix.bayan.Utils;

import android.database.Cursor;

import ir.garvalix.bayan.QuranApp;
import ir.garvalix.bayan.model.SuraInfo2;

import java.util.ArrayList;

public final class AppPrefs {
    private static int getWindowsHeight() {
        return QuranApp.prefs.getInt("windowsHeight", 1280);
    }

    private static int getWindowsWidth() {
        return QuranApp.prefs.getInt("windowsWidth", 728);
    }

    public static String getAudioDirs() {
        return QuranApp.prefs.getString("audioDirs", QuranApp.audioDir);
    }

    /**
     * Aya id 201 always takes the mirror host, and so does every aya while downMode is true, which
     * is its default. Only when downMode is false do other ayas use the everyayah host.
     */
    public static String buildAudioUrl(int tmpAyaId, String tmpUrl) {
        String ayabFileDir;
        if (tmpAyaId != 201 && !QuranApp.prefs.getBoolean("downMode", true)) {
            ayabFileDir = "http://everyayah.com/data/";
        } else {
            ayabFileDir = "http://img.mirror.example/audio/";
        }
        StringBuilder stringBuilder = new StringBuilder();
        // A leading "!" marks a path relative to the selected download host
        if (tmpUrl.startsWith("!")) {
            stringBuilder.append(ayabFileDir);
            stringBuilder.append(tmpUrl.substring(1));
        } else {
            stringBuilder.append("http://everyayah.com/data/");
            stringBuilder.append(tmpUrl);
        }
        return stringBuilder.toString();
    }

    public static void setAyaTextSize(float ayaTextSize) {
        // Only an upper cap of 150 is applied, so small or negative sizes are stored as given.
        ayaTextSize = Math.min(ayaTextSize, 150.0F);
        QuranApp.prefs.edit().putFloat("ayaTextSize", ayaTextSize).commit();
    }

    public static float getAyaTextSize() {
        return QuranApp.prefs.getFloat("ayaTextSize", 12.0F);
    }

    /**
     * Category 1 is written synchronously with commit and categories 2 to 4 asynchronously with
     * apply. Any other category writes nothing.
     */
    public static void setLastShowTime(int category, long showTime) {
        switch(category) {
        case 1:
            QuranApp.prefs.edit().putLong("lsVideo", showTime).commit();
            break;
        case 2:
            QuranApp.prefs.edit().putLong("lsFull", showTime).apply();
            break;
        case 3:
            QuranApp.prefs.edit().putLong("lsYabFull", showTime).apply();
            break;
        case 4:
            QuranApp.prefs.edit().putLong("lsBannersList", showTime).apply();
        }

    }

    public static void setPlayMode(int playMode) {
        QuranApp.prefs.edit().putInt("playMode", playMode).commit();
    }

    public static int getPlayMode() {
        return QuranApp.prefs.getInt("playMode", 1);
    }

    /**
     * Each qari gets its own key, for example qari 5 uses "defaultQuality5".
     */
    public static void setDefaultQuality(int qari, int qualityId) {
        QuranApp.prefs.edit().putInt("defaultQuality" + qari, qualityId).commit();
    }

    /**
     * The parameter is used as the qari number in the key, so it must match the qari passed to
     * setDefaultQuality. A qari with no stored quality gets 1.
     */
    public static int getDefaultQuality(int qualityId) {
        return QuranApp.prefs.getInt("defaultQuality" + qualityId, 1);
    }

    public static int getAyaTextColor() {
        return QuranApp.prefs.getInt("ayaTextColor", -14863812);
    }

    public static int getTransTextColor() {
        return QuranApp.prefs.getInt("transTextColor", -14863812);
    }

    public static int getAyaActiveTextColor() {
        return QuranApp.prefs.getInt("ayaActiveTextColor", -65536);
    }

    public static int getTransActiveTextColor() {
        return QuranApp.prefs.getInt("transActiveTextColor", -65536);
    }

    public static void setPageViewType(PageViewType type) {
        // PAGE is stored as 1 and every other type as 2.
        QuranApp.prefs.edit().putInt("pageViewType", type == PageViewType.PAGE ? 1 : 2).commit();
    }

    public static PageViewType getPageViewType() {
        // Any stored value other than 1 reads back as SURA, which is also the result when nothing
        // is stored.
        return QuranApp.prefs.getInt("pageViewType", 2) == 1 ? PageViewType.PAGE : PageViewType.SURA;
    }

    public static void setAudioDirs(String audioDirs) {
        QuranApp.prefs.edit().putString("audioDirs", audioDirs).commit();
    }

    public static void setTransShow(boolean transShow) {
        QuranApp.prefs.edit().putBoolean("transShow", transShow).commit();
    }

    public static void setTransTextSize(float textSize) {
        textSize = Math.min(textSize, 150.0F);
        QuranApp.prefs.edit().putFloat("transTextSize", textSize).commit();
    }

    public static float getTransTextSize() {
        return QuranApp.prefs.getFloat("transTextSize", 8.0F);
    }

    public static void setTransPanelHeight(int panelHeight) {
        QuranApp.prefs.edit().putInt("transPanelHeight", panelHeight).commit();
    }

    public static int getTransPanelHeight() {
        // Falls back twice: the stored height, then transPanelDefHeight, then 80% of the secondary
        // window size. On a phone with the default width of 728 this gives (int) 582.4 = 582.
        return QuranApp.prefs.getInt("transPanelHeight", QuranApp.prefs.getInt("transPanelDefHeight", (int)(getSecondaryWindowSize() * 0.8)));
    }

    public static int getSecondaryWindowSize() {
        // Tablets use the stored height and other devices the width. getPrimaryWindowSize makes
        // the opposite choice.
        return AppUtils.isTablet(QuranApp.appContext) ? getWindowsHeight() : getWindowsWidth();
    }

    public static void setTransPanelWidth(int panelWidth) {
        QuranApp.prefs.edit().putInt("transPanelWidth", panelWidth).commit();
    }

    public static int getTransPanelWidth() {
        // With neither the panel width nor transPanelDefWidth stored, this returns 0.
        return QuranApp.prefs.getInt("transPanelWidth", QuranApp.prefs.getInt("transPanelDefWidth", 0));
    }

    public static void setTransFontName(String font) {
        QuranApp.prefs.edit().putString("transFontName", font).commit();
    }

    public static String getTransFontName() {
        return QuranApp.prefs.getString("transFontName", "IRSANS.TTF");
    }

    public static String getAyaFontName() {
        return QuranApp.prefs.getString("ayaFontName", "QuranFont.ttf");
    }

    public static void setAyaFontName(String font) {
        QuranApp.prefs.edit().putString("ayaFontName", font).commit();
    }

    public static String getLastVisit() {
        return QuranApp.prefs.getString("lastVisit", "1@1@1@0");
    }

    /**
     * Returns false on the first call and sets the flag at the same time, so every later call
     * returns true.
     */
    public static boolean consumeNewFeatureV3() {
        boolean rv = QuranApp.prefs.getBoolean("newFeatureV3", false);
        if(!rv) {
            QuranApp.prefs.edit().putBoolean("newFeatureV3", true).commit();
        }
        return rv;
    }

    public static boolean isTimeExpired(int category) {
        long last;
        switch(category) {
        case 1:
            last = QuranApp.prefs.getLong("lsVideo", 0L);
            break;
        case 2:
            last = QuranApp.prefs.getLong("lsFull", 0L);
            break;
        case 3:
            last = QuranApp.prefs.getLong("lsYabFull", 0L);
            break;
        case 4:
            last = QuranApp.prefs.getLong("lsBannersList", 0L);
            break;
        // An unknown category keeps 0 here, but getDisplayTime also gives 0 for it, so the method
        // returns false below.
        default:
            last = 0L;
        }

        QuranApp.updateCurrentTime();
        long now = System.currentTimeMillis();
        // Display times are stored in minutes
        int secTime = getDisplayTime(category) * 60 * 1000;
        // A window of zero minutes means the time never expires.
        if(secTime == 0) {
            return false;
        } else {
            // Category 2 with its default 120 minutes needs more than 7,200,000 ms since the
            // stored time, and a never-stored time of 0 counts as expired at once.
            return now - last > (long)secTime;
        }
    }

    public static void setRepeatCount(int count) {
        // Clamped to 1..6 on write, and getRepeatCount clamps again on read, so a value stored
        // through another path is still bounded.
        count = Math.min(count, 6);
        count = Math.max(count, 1);
        QuranApp.prefs.edit().putInt("repeatCount", count).commit();
    }

    public static int getRepeatCount() {
        int value = QuranApp.prefs.getInt("repeatCount", 1);
        value = Math.min(value, 6);
        value = Math.max(value, 1);
        return value;
    }

    public static void setActiveQari(int qari) {
        QuranApp.prefs.edit().putInt("activeQari", qari).commit();
    }

    public static int getActiveQari() {
        return QuranApp.prefs.getInt("activeQari", 1);
    }

    public static void setTransTypeName(String tranTypeName) {
        QuranApp.prefs.edit().putString("transTypeName", tranTypeName).commit();
    }

    public static String getTransTypeName() {
        return QuranApp.prefs.getString("transTypeName", "fa_makarem");
    }

    public static boolean isAutoDownload() {
        return QuranApp.prefs.getBoolean("autoDownload", true);
    }

    public static int getDisplayTime(int category) {
        switch(category) {
        case 1:
            return QuranApp.prefs.getInt("videoTime", 720);
        case 2:
            return QuranApp.prefs.getInt("adFullTime", 120);
        case 3:
            return QuranApp.prefs.getInt("yabFullTime", 600);
        case 4:
            return QuranApp.prefs.getInt("bannersListTime", 60);
        default:
            return 0;
        }
    }

    public static void setDisplayTime(int category, int min) {
        switch(category) {
        case 1:
            QuranApp.prefs.edit().putInt("videoTime", min).commit();
            break;
        case 2:
            QuranApp.prefs.edit().putInt("adFullTime", min).apply();
            break;
        case 3:
            QuranApp.prefs.edit().putInt("yabFullTime", min).apply();
            break;
        case 4:
            QuranApp.prefs.edit().putInt("bannersListTime", min).apply();
        }

    }

    /**
     * Backdates the stored time by 80% of the window, so isTimeExpired turns true after only the
     * remaining fifth: 24 minutes for the default 120.
     */
    public static void markLastShown(int category) {
        // Multiplies by 60,000, as isTimeExpired does. With the default of 120, the
        // stored time is now minus 5,760,000 ms.
        int backdateMinutes = (int)(getDisplayTime(category) * 0.8);
        setLastShowTime(category, System.currentTimeMillis() - backdateMinutes * 60000L);
    }

    /**
     * Mode 3 belongs to all three groups. Modes 2, 4 and 12 belong to two groups each, and the
     * default mode 1 belongs only to this one.
     */
    public static boolean isPlayModeGroup1() {
        int playMode = getPlayMode();
        return playMode == 1 || playMode == 2 || playMode == 3 || playMode == 4;
    }

    public static boolean isPlayModeGroup2() {
        int playMode = getPlayMode();
        return playMode == 2 || playMode == 3 || playMode == 11 || playMode == 12;
    }

    public static boolean isPlayModeGroup3() {
        int playMode = getPlayMode();
        return playMode == 3 || playMode == 4 || playMode == 12 || playMode == 21;
    }

    public static ArrayList<SuraInfo2> getAllTags() {
        ArrayList<SuraInfo2> objects = new ArrayList<>();
        // Relies on column order: column 0 is taken as the id and column 1 as the name.
        Cursor row = QuranApp.userDatabase.rawQuery("SELECT * FROM tags", (String[])null);

        while(row.moveToNext()) {
            SuraInfo2 s = new SuraInfo2();
            s.id = row.getInt(0);
            s.name = row.getString(1);
            objects.add(s);
        }

        row.close();
        return objects;
    }

    /**
     * Returns null when no tag has this name, and only the first matching row otherwise. The
     * cursor is closed on both branches.
     */
    public static SuraInfo2 findTagByName(String name) {
        SuraInfo2 tag = null;
        Cursor dbCursor = QuranApp.userDatabase.rawQuery("SELECT * FROM tags WHERE name=?", new String[]{String.valueOf(name)});
        if (dbCursor.moveToNext()) {
            tag = new SuraInfo2();
            tag.id = dbCursor.getInt(0);
            tag.name = dbCursor.getString(1);
            dbCursor.close();
        } else {
            dbCursor.close();
        }

        return tag;
    }

    public static void deleteTag(int id) {
        // Removes the tag and then its aya mappings in tags_map, so no mapping is left pointing at
        // the removed id.
        QuranApp.userDatabase.execSQL("DELETE FROM tags WHERE id=" + id);
        QuranApp.userDatabase.execSQL("DELETE FROM tags_map WHERE tag_id=" + id);
    }

    public static void deleteMarksForAya(int ayaId) {
        QuranApp.userDatabase.execSQL("DELETE FROM marks WHERE aya_id=" + ayaId);
    }

    public static ArrayList<SuraInfo2> getTagsForAya(int ayaId) {
        ArrayList<SuraInfo2> result = new ArrayList<>();
        // Only the id is filled in, taken from column 1 of tags_map, so the name of each returned
        // object stays unset.
        Cursor cursor = QuranApp.userDatabase.rawQuery("SELECT * FROM tags_map WHERE aya_id=" + ayaId, (String[])null);

        while(cursor.moveToNext()) {
            SuraInfo2 s = new SuraInfo2();
            s.id = cursor.getInt(1);
            result.add(s);
        }

        cursor.close();
        return result;
    }

    public static int getPrimaryWindowSize() {
        return AppUtils.isTablet(QuranApp.appContext) ? getWindowsWidth() : getWindowsHeight();
    }
}
