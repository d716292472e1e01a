// Stand-in for androidbrowserhelper's com.google.androidbrowserhelper.trusted.LauncherActivity (not served), under its shrunk name.
package h6;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

/**
 * The web-wrapper version's launcher. The real one opens its start URL in a Trusted Web Activity;
 * a browser host can't be had here, so this one only keeps the start URL (the manifest's
 * android.support.customtabs.trusted.DEFAULT_URL meta-data) and shows nothing of its own.
 */
public class d_2 extends Activity {
    static final String METADATA_DEFAULT_URL = "android.support.customtabs.trusted.DEFAULT_URL";

    /** getLaunchingUrl(): the start URL, or null when the manifest names none. */
    public Uri a() {
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            String url = info.metaData == null ? null : info.metaData.getString(METADATA_DEFAULT_URL);
            return url == null ? null : Uri.parse(url);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
