package co.ronash.pushe.message.downstream;

import android.content.Context;
import android.content.pm.PackageManager;

import co.ronash.pushe.storage.KeyValueStore;
import co.ronash.pushe.util.JsonObject;

/**
 * welcome and appVersion are filled by MessageParser.parseCommon from the otk and av_code fields.
 */
public abstract class OtkMessage extends DownstreamMessage {
    public boolean welcome;
    int appVersion;

    /**
     * Marks 'welcome' in global otk so that next time it won't be set.
     * @return true if welcome wasn't set in the global otk before this call.
     */
    public static boolean markWelcomeOnce(Context context) {
        JsonObject otk = KeyValueStore.getInstance(context).get("otk");
        if ((otk == null ? true : !otk.getBoolean("welcome", false))) {
            otk = KeyValueStore.getInstance(context).get("otk");
            if (otk == null)
                otk = new JsonObject();
            otk.putBoolean("welcome", true);
            KeyValueStore.getInstance(context).put("otk", otk);
            return true;
        }
        return false;
    }

    /**
     * True only when av_code is above the installed versionCode. A missing av_code (0) is never
     * outdated, and neither is a package that cannot be found.
     */
    public final boolean isAppVersionOutdated(Context context) {
        try {
            int currVer = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            if (this.appVersion > currVer)
                return true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    public final boolean hasAppVersion() {
        return this.appVersion > 0;
    }
}
