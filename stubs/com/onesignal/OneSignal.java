// Stand-in for the OneSignal push SDK (not served by any registry; push delivery can't be had here).
// It keeps the device's tags in memory so that the app's tag calls run; nothing is sent anywhere. A message
// reaches the app as the Intent GCM gives GcmIntentService (the SDK's own, bundled in the app).
package com.onesignal;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;
import java.util.HashSet;

public class OneSignal {
    private static final JSONObject tags = new JSONObject();
    private static final HashSet<String> receivedIds = new HashSet<String>();
    private static Context appContext;
    private static int resumedActivities;
    private static Context countedApp;
    /** Set by init(); GcmIntentService reads it with isForeground() for the app's "active" state. */
    public static boolean initDone;

    public enum LOG_LEVEL {VERBOSE}

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public static class Builder {
        /** Counts the app's resumed activities, as the SDK does to tell whether the app is in front. */
        public void init() {
            if (appContext != countedApp && appContext instanceof Application) {
                countedApp = appContext;
                resumedActivities = 0;
                ((Application) appContext).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                    public void onActivityResumed(Activity activity) {
                        resumedActivities++;
                    }

                    public void onActivityPaused(Activity activity) {
                        resumedActivities--;
                    }

                    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    }

                    public void onActivityStarted(Activity activity) {
                    }

                    public void onActivityStopped(Activity activity) {
                    }

                    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                    }

                    public void onActivityDestroyed(Activity activity) {
                    }
                });
            }
            initDone = true;
        }
    }

    public static Builder startInit(Context context) {
        appContext = context.getApplicationContext();
        return new Builder();
    }

    public static boolean isForeground() {
        return resumedActivities > 0;
    }

    /** A message counts once: it needs a "custom" JSON with its id "i", not seen before. */
    public static boolean notValidOrDuplicated(Context context, Bundle bundle) {
        try {
            String id = new JSONObject(bundle.getString("custom")).getString("i");
            synchronized (receivedIds) {
                return !receivedIds.add(id);
            }
        } catch (Exception e) {
            return true;
        }
    }

    /** The SDK's defaults: messages are drawn while the app is active; no in-app alert. */
    public static boolean getNotificationsWhenActiveEnabled(Context context) {
        return true;
    }

    public static boolean getInAppAlertNotificationEnabled(Context context) {
        return false;
    }

    public static void Log(LOG_LEVEL level, String message) {
    }

    public static void sendTag(String key, String value) {
        try {
            synchronized (tags) {
                tags.put(key, value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void deleteTags(Collection<String> keys) {
        synchronized (tags) {
            for (String key : keys) tags.remove(key);
        }
    }

    public static void getTags(GetTagsHandler handler) {
        JSONObject copy;
        synchronized (tags) {
            try {
                copy = new JSONObject(tags.toString());
            } catch (JSONException e) {
                copy = new JSONObject();
            }
        }
        handler.tagsAvailable(copy);
    }
}
