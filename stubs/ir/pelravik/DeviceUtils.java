// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;

/**
 * Device and ad-folder helpers. The stand-in's ads come from a folder on the device, never from a
 * server: files/dgad/ (files/dgad/test/ in test mode) holds popup.json, banner.json, video.json,
 * audio.json, their media, and the control icons auclbn/clbn/mubn/subn/rlbn.png.
 */
final class DeviceUtils {
    static void ensureVideoLoader(Activity activity) {
        if (AdConfig.videoLoader == null) AdConfig.videoLoader = new VideoLoader(activity);
    }

    static void ensureAudioAd(Activity activity) {
        if (AdConfig.audioAd == null) AdConfig.audioAd = new AudioAd(activity);
    }

    static void ensureAdManager(Activity activity) {
        if (AdConfig.adManager == null) AdConfig.adManager = new AdManager(activity);
    }

    /** The current height of the screen in pixels (the short side in landscape). */
    static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    static String getImagePath(Context context, String name) {
        return new File(adDir(context), name + ".png").getPath();
    }

    static boolean isNetworkAvailable(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            return false;
        }
    }

    /** The ad network's token for this install, kept in the SDK's settings ("" until one is set). */
    static String getToken(Context context) {
        return context.getSharedPreferences("dgad", Context.MODE_PRIVATE).getString("token", "");
    }

    static String getDeviceId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    static File adDir(Context context) {
        return new File(context.getFilesDir(), AdConfig.test ? "dgad/test" : "dgad");
    }

    /** The ad folder's JSON file name, or null when it is missing or unreadable. */
    static JSONObject readJson(Context context, String name) {
        File file = new File(adDir(context), name);
        if (!file.isFile()) return null;
        try {
            FileInputStream in = new FileInputStream(file);
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) break;
                read += n;
            }
            in.close();
            return new JSONObject(new String(data, 0, read, "UTF-8"));
        } catch (Exception e) {
            return null;
        }
    }
}
