/*
 * Launcher activity that passes through the inherited a() result unchanged. After the inherited
 * onCreate, it requests a screen orientation chosen by the device's API level.
 */
package ir.garvalix.bayan;

import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import h6.d_2;

public class LauncherActivity extends d_2 {

    @Override
    public final Uri a() {
        return super.a();
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // API 27 and above get user-controlled portrait; API 26 and below leave orientation
        // unspecified.
        if (Build.VERSION.SDK_INT > 26) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }
}
