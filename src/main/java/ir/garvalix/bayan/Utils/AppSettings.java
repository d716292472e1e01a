/*
 * Static helpers that read and write app settings in G.prefs under fixed string keys, with each
 * getter supplying a default when its key is absent. A few getters reshape the stored value: the
 * repeat count is clamped to 1..6, the page view code maps to PageViewType, and screen size swaps
 * the stored window dimensions by orientation. Ad timing works in pairs: getDisplayTime gives an
 * interval in minutes per ad type, and isDisplayTimeExpired compares it with the last show time
 * saved by setLastShowTime. The play mode integer is read by three predicates whose code sets
 * overlap. Tag and mark rows are read from and deleted in G.userDb.
 */
package ir.garvalix.bayan.Utils;

import android.annotation.SuppressLint;
import android.database.Cursor;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.models.Tag;

import java.util.ArrayList;

public final class AppSettings {

    public static boolean isFullScreen() {
        return G.prefs.getBoolean("fullScreen", false);
    }

    private static int getWindowsWidth() {
        return G.prefs.getInt("windowsWidth", 728);
    }

    private static int getWindowsHeight() {
        return G.prefs.getInt("windowsHeight", 1280);
    }

    public static boolean isTransShow() {
        return G.prefs.getBoolean("transShow", true);
    }

    public static String getAudioDirs() {
        return G.prefs.getString("audioDirs", G.audioDir);
    }

    public static int getActiveQari() {
        return G.prefs.getInt("activeQari", 1);
    }

    public static String getAyaFontName() {
        return G.prefs.getString("ayaFontName", "QuranFont.ttf");
    }

    public static int getPlayMode() {
        return G.prefs.getInt("playMode", 1);
    }

    public static int getTransPanelHeight() {
        // Falls back first to transPanelDefHeight, then to 80% of the screen height, truncated by
        // the int cast; with portrait defaults 1280 * 0.8 gives 1024. getScreenHeight is evaluated
        // even when the key exists, because Java evaluates arguments before the call.
        return G.prefs.getInt("transPanelHeight", G.prefs.getInt("transPanelDefHeight", (int) (getScreenHeight() * 0.8)));
    }

    public static int getTransPanelWidth() {
        // Falls back to transPanelDefWidth, then to 0.
        return G.prefs.getInt("transPanelWidth", G.prefs.getInt("transPanelDefWidth", 0));
    }

    public static String getLastVisit() {
        // The stored value is four '@'-separated numbers; callers must split it themselves.
        return G.prefs.getString("lastVisit", "1@1@1@0");
    }

    public static int getRepeatCount() {
        // Clamps whatever is stored, so a stored 9 reads as 6 and a stored 0 reads as 1.
        return Math.max(Math.min(G.prefs.getInt("repeatCount", 1), 6), 1);
    }

    public static boolean isAutoDownload() {
        return G.prefs.getBoolean("autoDownload", true);
    }

    public static int getDefaultQuality(int qari) {
        // Each qari has its own key, made by appending its id; qari 5 uses "defaultQuality5".
        return G.prefs.getInt("defaultQuality" + qari, 1);
    }

    public static float getAyaTextSize() {
        return G.prefs.getFloat("ayaTextSize", 12);
    }

    public static float getTransTextSize() {
        return G.prefs.getFloat("transTextSize", 8);
    }

    public static int getAyaTextColor() {
        // Colors are packed ARGB ints with full alpha.
        return G.prefs.getInt("ayaTextColor", 0xff1d323c);
    }

    public static int getTransTextColor() {
        return G.prefs.getInt("transTextColor", 0xff1d323c);
    }

    public static int getAyaActiveTextColor() {
        return G.prefs.getInt("ayaActiveTextColor", 0xffff0000);
    }

    public static int getTransActiveTextColor() {
        return G.prefs.getInt("transActiveTextColor", 0xffff0000);
    }

    public static ArrayList<Tag> getAllTags() {
        ArrayList<Tag> rows = new ArrayList<>();
        // Relies on SELECT * column order, with column 0 as id and column 1 as name; it returns an
        // empty list when there are no rows.
        Cursor cursor = G.userDb.rawQuery("SELECT * FROM tags", null);
        while (cursor.moveToNext()) {
            Tag tag = new Tag();
            tag.id = cursor.getInt(0);
            tag.name = cursor.getString(1);
            rows.add(tag);
        }
        cursor.close();
        return rows;
    }

    public static PageViewType getPageViewType() {
        PageViewType pageViewType;
        // Codes 1, 2 and 3 map to PAGE, SURA and UTH_PAGE_15; a missing or unknown code gives
        // SURA. This must stay the inverse of setPageViewType.
        switch (G.prefs.getInt("pageViewType", 2)) {
            case 1:
                pageViewType = PageViewType.PAGE;
                break;
            case 2:
                pageViewType = PageViewType.SURA;
                break;
            case 3:
                pageViewType = PageViewType.UTH_PAGE_15;
                break;
            default:
                pageViewType = PageViewType.SURA;
                break;
        }
        return pageViewType;
    }

    public static String getTransFontName() {
        return G.prefs.getString("transFontName", "IRSANS.TTF");
    }

    public static String getTransTypeName() {
        return G.prefs.getString("transTypeName", "fa_makarem");
    }

    /**
     * Returns minutes; an unknown ad type gives 0, which isDisplayTimeExpired treats as never
     * expiring.
     */
    public static int getDisplayTime(int adType) {
        int minute;
        switch (adType) {
            case AdType.VIDEO:
                minute = G.prefs.getInt("videoTime", 720);
                break;
            case AdType.FULL_AD:
                minute = G.prefs.getInt("adFullTime", 120);
                break;
            case AdType.YAB_FULL:
                minute = G.prefs.getInt("yabFullTime", 600);
                break;
            case AdType.BANNERS_LIST:
                minute = G.prefs.getInt("bannersListTime", 60);
                break;
            default:
                minute = 0;
                break;
        }
        return minute;
    }

    public static boolean isDisplayTimeExpired(int adType) {
        // A missing last-show value of 0 makes the elapsed time the whole epoch offset, so a
        // never-shown type counts as expired whenever its interval is nonzero.
        long lastShowTime = 0, currentTime, diffTime;
        switch (adType) {
            case AdType.VIDEO:
                lastShowTime = G.prefs.getLong("lsVideo", 0);
                break;
            case AdType.FULL_AD:
                lastShowTime = G.prefs.getLong("lsFull", 0);
                break;
            case AdType.YAB_FULL:
                lastShowTime = G.prefs.getLong("lsYabFull", 0);
                break;
            case AdType.BANNERS_LIST:
                lastShowTime = G.prefs.getLong("lsBannersList", 0);
                break;
        }
        currentTime = System.currentTimeMillis();
        // Converts minutes to milliseconds; FULL_AD's default of 120 becomes 7,200,000 ms.
        diffTime = (getDisplayTime(adType)) * 60 * 1000;
        if (diffTime == 0)
            return false;
        // Strictly greater, so exactly the interval is not yet expired.
        return (currentTime - lastShowTime) > diffTime;
    }

    public static int getScreenWidth() {
        // The stored width and height are portrait values and swap in landscape; with the
        // defaults, landscape gives width 1280 and height 728.
        if (AppUtils.isPortrait(G.appContext))
            return getWindowsWidth();
        else
            return getWindowsHeight();
    }

    public static int getScreenHeight() {
        if (AppUtils.isPortrait(G.appContext))
            return getWindowsHeight();
        else
            return getWindowsWidth();
    }

    public static String getAudioUrl(int qari, String ayaUrl) {
        String url, temp;
        // Qari 201, or downMode (true when unset), selects the first base; otherwise the second is
        // used.
        if (qari == 201 || G.prefs.getBoolean("downMode", true))
            url = "http://dl.recitations.example/audio/";
        else
            url = "http://everyayah.com/data/";
        // a leading '!' marks a path relative to the selected download server
        if (ayaUrl.startsWith("!"))
            temp = url + ayaUrl.substring(1);
        else
            temp = "http://everyayah.com/data/" + ayaUrl;
        // Paths without '!' always use the fixed second base, whatever the qari or downMode.
        return temp;
    }

    public static ArrayList<Tag> getTagsForAya(int ayaId) {
        ArrayList<Tag> rows = new ArrayList<>();
        // Only the tag id is filled, from column 1 of tags_map; name stays unset, and the list is
        // empty when the aya has no tags.
        Cursor cursor = G.userDb.rawQuery("SELECT * FROM tags_map WHERE aya_id=" + ayaId, null);
        while (cursor.moveToNext()) {
            Tag tag = new Tag();
            tag.id = cursor.getInt(1);
            rows.add(tag);
        }
        cursor.close();
        return rows;
    }

    public static Tag findTagByName(String tagName) {
        Tag tag = null;
        // Returns the first row whose name matches, or null when none does; the cursor is closed
        // on both branches.
        Cursor cursor = G.userDb.rawQuery("SELECT * FROM tags WHERE name=?", new String[]{String.valueOf(tagName)});
        if (cursor.moveToNext()) {
            tag = new Tag();
            tag.id = cursor.getInt(0);
            tag.name = cursor.getString(1);
            cursor.close();
        } else
            cursor.close();
        return tag;
    }

    public static boolean isAudioMode() {
        int playMode = getPlayMode();
        // Audio modes are 1 to 4; loop modes are 2, 3, 11 and 12; range modes are 3, 4, 12 and 21.
        // One code can satisfy several predicates: mode 3 is audio, loop and range at once.
        return (playMode == 1) || (playMode == 2) || (playMode == 3) || (playMode == 4);
    }

    public static boolean isAyaLoopMode() {
        int playMode = getPlayMode();
        return (playMode == 2) || (playMode == 3) || (playMode == 11) || (playMode == 12);
    }

    public static boolean isRangeMode() {
        int playMode = getPlayMode();
        return (playMode == 3) || (playMode == 4) || (playMode == 12) || (playMode == 21);
    }

    public static void setFullScreen(boolean fullScreen) {
        // Setters use commit, which writes synchronously before returning.
        G.prefs.edit().putBoolean("fullScreen", fullScreen).commit();
    }

    public static void setTransShow(boolean transShow) {
        G.prefs.edit().putBoolean("transShow", transShow).commit();
    }

    public static void setAudioDirs(String url) {
        G.prefs.edit().putString("audioDirs", url).commit();
    }

    public static void setActiveQari(int id) {
        G.prefs.edit().putInt("activeQari", id).commit();
    }

    public static void setAyaFontName(String name) {
        G.prefs.edit().putString("ayaFontName", name).commit();
    }

    public static void setPlayMode(int playMode) {
        G.prefs.edit().putInt("playMode", playMode).commit();
    }

    public static void setTransPanelHeight(int height) {
        G.prefs.edit().putInt("transPanelHeight", height).commit();
    }

    public static void setTransPanelWidth(int width) {
        G.prefs.edit().putInt("transPanelWidth", width).commit();
    }

    public static void setRepeatCount(int count) {
        // Uses the same 1..6 clamp as getRepeatCount, so values round-trip unchanged inside that
        // range.
        count = Math.max(Math.min(count, 6), 1);
        G.prefs.edit().putInt("repeatCount", count).commit();
    }

    public static void setDefaultQuality(int qari, int quality) {
        G.prefs.edit().putInt("defaultQuality" + qari, quality).commit();
    }

    public static void setAyaTextSize(float textSize) {
        // Caps at 150 with no lower bound.
        textSize = Math.min(textSize, 150);
        G.prefs.edit().putFloat("ayaTextSize", textSize).commit();
    }

    public static void setTransTextSize(float textSize) {
        textSize = Math.min(textSize, 150);
        G.prefs.edit().putFloat("transTextSize", textSize).commit();
    }

    public static void setPageViewType(PageViewType pageViewType) {
        int val;
        // Writes the codes that getPageViewType reads back; changing one mapping requires changing
        // the other.
        switch (pageViewType) {
            case PAGE:
                val = 1;
                break;
            case SURA:
                val = 2;
                break;
            case UTH_PAGE_15:
                val = 3;
                break;
            default:
                val = 2;
                break;
        }
        G.prefs.edit().putInt("pageViewType", val).commit();
    }

    public static void setTransFontName(String fontName) {
        G.prefs.edit().putString("transFontName", fontName).commit();
    }

    public static void setTransTypeName(String transType) {
        G.prefs.edit().putString("transTypeName", transType).commit();
    }

    @SuppressLint("CommitPrefEdits")
    public static void setLastShowTime(int adType, long timeInMillis) {
        // Unknown ad types write nothing. VIDEO is committed synchronously; the others use apply,
        // which writes asynchronously.
        switch (adType) {
            case AdType.VIDEO:
                G.prefs.edit().putLong("lsVideo", timeInMillis).commit();
                break;
            case AdType.FULL_AD:
                G.prefs.edit().putLong("lsFull", timeInMillis).apply();
                break;
            case AdType.YAB_FULL:
                G.prefs.edit().putLong("lsYabFull", timeInMillis).apply();
                break;
            case AdType.BANNERS_LIST:
                G.prefs.edit().putLong("lsBannersList", timeInMillis).apply();
                break;
        }
    }

    @SuppressLint("CommitPrefEdits")
    public static void setDisplayTime(int adType, int showTime) {
        // Stores minutes read by getDisplayTime; unknown ad types are ignored.
        switch (adType) {
            case AdType.VIDEO:
                G.prefs.edit().putInt("videoTime", showTime).commit();
                break;
            case AdType.FULL_AD:
                G.prefs.edit().putInt("adFullTime", showTime).apply();
                break;
            case AdType.YAB_FULL:
                G.prefs.edit().putInt("yabFullTime", showTime).apply();
                break;
            case AdType.BANNERS_LIST:
                G.prefs.edit().putInt("bannersListTime", showTime).apply();
                break;
        }
    }

    public static void deleteTag(int tagId) {
        // Deleting a tag also removes its rows in tags_map, so no mapping is left pointing at it.
        G.userDb.execSQL("DELETE FROM tags WHERE id=" + tagId);
        G.userDb.execSQL("DELETE FROM tags_map WHERE tag_id=" + tagId);
    }

    public static void deleteMarksForAya(int ayaId) {
        // Removes every mark row for the aya.
        G.userDb.execSQL("DELETE FROM marks WHERE aya_id=" + ayaId);
    }
}
