// Stand-in for the OneSignal push SDK (not served by any registry; push delivery can't be had here).
// It keeps the device's tags in memory so that the app's tag calls run; nothing is sent anywhere.
package com.onesignal;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Collection;

public class OneSignal {
    private static final JSONObject tags = new JSONObject();

    public interface GetTagsHandler {
        void tagsAvailable(JSONObject tags);
    }

    public static class Builder {
        public void init() {
        }
    }

    public static Builder startInit(Context context) {
        return new Builder();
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
