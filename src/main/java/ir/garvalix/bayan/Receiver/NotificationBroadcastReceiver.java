package ir.garvalix.bayan.Receiver;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.a.k;

import ir.garvalix.bayan.QuranApp;

import org.json.JSONObject;

/**
 * Acts only on a "custom" JSON string holding an "a" object with a "json" string. That payload is
 * handled on a new thread.
 */
public class NotificationBroadcastReceiver extends k {
    Context context;
    JSONObject customJson;
    boolean isActive;
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            Bundle notificationData = intent.getBundleExtra("data");
            // Context and isActive are kept on the instance because the worker thread reads them
            // after onReceive returns.
            this.context = context;
            isActive = notificationData.getBoolean("isActive");
            new StringBuilder("Notification content: ").append(notificationData.getString("alert"));
            QuranApp.noOp();
            new StringBuilder("Notification title: ").append(notificationData.getString("title"));
            QuranApp.noOp();
            new StringBuilder("Is Your App Active: ").append(isActive);
            QuranApp.noOp();
            JSONObject dataJson = new JSONObject(notificationData.getString("custom"));
            if (dataJson.has("a")) {
                JSONObject objects = dataJson.getJSONObject("a");
                if (objects.has("json")) {
                    customJson = new JSONObject(objects.getString("json"));
                    Runnable runnable = new NotificationBroadcastReceiver$1(this);
                    new Thread(runnable).start();
                }
            }
        } catch (Exception e) {
            // A missing bundle, a missing key or bad JSON all end here, and nothing is shown.
            e.printStackTrace();
        }
    }
}
