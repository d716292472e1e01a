// Stand-in for the OneSignal SDK's message-bundle processor (part of the OneSignal stand-in, see OneSignal.java).
package com.onesignal;

import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

class NotificationBundleProcessor {
    static JSONObject bundleAsJSONObject(Bundle bundle) {
        JSONObject json = new JSONObject();
        for (String key : bundle.keySet()) {
            try {
                json.put(key, bundle.get(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return json;
    }

    /** The SDK hands a message it doesn't draw to the app's open handler; the app sets none. */
    static void processSilently(Bundle bundle) {
    }
}
