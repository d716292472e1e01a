/*
 * Receives push broadcasts, pulls the JSON nested at custom, then a, then json, and hands it to
 * NotificationTask on a new thread. The receiver's fields are the shared state: onReceive sets
 * context, active and data, and the task reads them later.
 */
package ir.garvalix.bayan.Receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.WakefulBroadcastReceiver;

import org.json.JSONObject;

public class NotificationBroadcastReceiver extends WakefulBroadcastReceiver {
    Context context;
    JSONObject data;
    boolean active;
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle notificationData = intent.getBundleExtra("data");
            // Context and active are kept on the instance because the worker thread reads them
            // after onReceive returns.
            this.context = context;
            active = notificationData.getBoolean("isActive");
            new StringBuilder("Notification content: ").append(notificationData.getString("alert"));
            new StringBuilder("Notification title: ").append(notificationData.getString("title"));
            JSONObject dataJson = new JSONObject(notificationData.getString("custom"));
            // A payload without the "a" object or its "json" string is ignored: data keeps its old
            // value and no task starts.
            if (dataJson.has("a")) {
                JSONObject objects = dataJson.getJSONObject("a");
                if (objects.has("json")) {
                    data = new JSONObject(objects.getString("json"));
                    Runnable runnable = new NotificationTask(this);
                    new Thread(runnable).start();
                }
            }
        } catch (Exception e) {
            // A missing "data" bundle or unparsable custom JSON ends up here and is only printed.
            e.printStackTrace();
        }
    }
}
