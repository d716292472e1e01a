/*
 * Each check returns whether its intro hint was already flagged and sets the flag if not, so the
 * first call returns false and later calls return true.
 */
package ir.garvalix.bayan.Utils;

import ir.garvalix.bayan.G;

public final class IntroFlags {

    public static boolean checkLongPressPlayIntro() {
        boolean flag = G.prefs.getBoolean("introLongPressPlay", false);
        if (!flag)
            G.prefs.edit().putBoolean("introLongPressPlay", true).commit();
        return flag;
    }

    public static boolean checkTagsLongClickIntro() {
        boolean flag = G.prefs.getBoolean("intro_tags_long_click", false);
        if (!flag)
            G.prefs.edit().putBoolean("intro_tags_long_click", true).commit();
        return flag;
    }
}
