/*
 * Handles incoming GCM message intents: it accepts only valid, non-duplicate RECEIVE messages,
 * rewrites compact action-button data inside the "custom" JSON payload into readable keys, and can
 * relay the message as a package-local broadcast. Messages with a non-empty alert are then either
 * shown as a notification or processed silently on a new thread, and a row is recorded in the
 * notification table. The same extras Bundle is mutated and shared by every step, so the button
 * rewrite must run before the broadcast and the database write read it. The intent is handed to
 * GcmBroadcastReceiver.completeWakefulIntent at the end.
 */
package com.onesignal;

import android.app.IntentService;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GcmIntentService extends IntentService {

   /**
    * IntentService uses this name for its worker thread.
    */
   public GcmIntentService() {
      super("GcmIntentService");
   }

   @Override
   protected void onHandleIntent(Intent intent) {
      Bundle extras = intent.getExtras();

      boolean processed;
      if("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
         String messageType = intent.getStringExtra("message_type");
         // Only a RECEIVE intent whose message_type is absent or "gcm" is processed, and only when
         // OneSignal.notValidOrDuplicated(this, extras) returns false.
         processed = (messageType == null || "gcm".equals(messageType)) && !OneSignal.notValidOrDuplicated(this, extras);
      } else
         processed = false;

      if(processed) {
         boolean inAppAlertEnabled = OneSignal.getInAppAlertNotificationEnabled(this);
         // initDone is checked first, so isForeground is consulted only once initialization has
         // finished.
         boolean appInForeground     = OneSignal.initDone && OneSignal.isForeground();
         // A notification is built when any of the three holds; for example, with the app in the
         // foreground and both settings off, this is false and the message is handled silently.
         boolean sendNotification = OneSignal.getNotificationsWhenActiveEnabled(this) || inAppAlertEnabled || !appInForeground;

         // Key "o" carries the compact button array; the custom payload is reshaped only when it
         // is present.
         if(extras.containsKey("o")) {
            JSONObject customJSON;
            try {
               // If "custom" or "o" is missing or not valid JSON, a JSONException skips the whole
               // rewrite and "o" stays in extras.
               customJSON = new JSONObject(extras.getString("custom"));
               JSONObject additionalDataJSON;
               if(customJSON.has("a"))
                  additionalDataJSON = customJSON.getJSONObject("a");
               else
                  additionalDataJSON = new JSONObject();

               JSONArray buttons = new JSONArray(extras.getString("o"));
               extras.remove("o");

               // Each button is renamed in place: "n" becomes "text", "i" becomes "id" (falling
               // back to the text), and "p" becomes "icon"; {"n":"Yes"} ends up as
               // {"id":"Yes","text":"Yes"}.
               for(int i = 0; i < buttons.length(); i++) {
                  JSONObject button = buttons.getJSONObject(i);
                  String buttonText = button.getString("n");
                  button.remove("n");
                  String buttonId;
                  if(button.has("i")) {
                     buttonId = button.getString("i");
                     button.remove("i");
                  }
                  else
                     buttonId = buttonText;

                  button.put("id", buttonId);
                  button.put("text", buttonText);

                  if(button.has("p")) {
                     button.put("icon", button.getString("p"));
                     button.remove("p");
                  }
               }

               additionalDataJSON.put("actionButtons", buttons);

               //Now that buttons are in their own array, add the default selected action
               additionalDataJSON.put("actionSelected", "__DEFAULT__");

               // When "a" already existed, additionalDataJSON is that same nested object and has
               // been changed in place; only a newly created object has to be attached.
               if(!customJSON.has("a"))
                  customJSON.put("a", additionalDataJSON);

               // The serialized result replaces "custom", so the broadcast, notification and
               // stored full_data all see the rewritten form.
               extras.putString("custom", customJSON.toString());
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }

         //Logic for Background Broadcast Receivers
         if(extras.containsKey("bgn") && "1".equals(extras.getString("bgn"))) {
            Intent bgIntent = new Intent();
            bgIntent.setAction("com.onesignal.BackgroundBroadcast.RECEIVE");
            bgIntent.setPackage(getPackageName());
            // A copy is broadcast, so the added isActive flag never reaches the extras used later.
            Bundle bgExtras = new Bundle(extras);
            bgExtras.putBoolean("isActive", appInForeground);
            bgIntent.putExtra("data", bgExtras);
            sendBroadcast(bgIntent);
            OneSignal.Log(OneSignal.LOG_LEVEL.VERBOSE, "Sent OneSignal BackgroundBroadcaster");
         }

         // Messages without alert text stop here: nothing is displayed or stored.
         if(extras.getString("alert") != null && !"".equals(extras.getString("alert"))) {
            int android_notification_id = -1;
            if(sendNotification)
               android_notification_id = GenerateNotification.fromBundle(this, extras, inAppAlertEnabled && appInForeground);
            else
               new Thread(new Runnable() {
                  public void run() {
                     NotificationBundleProcessor.processSilently(extras);
                  }
               }).start();

            boolean notDisplayed = !sendNotification;

            try {
               JSONObject customJSON = new JSONObject(extras.getString("custom"));

               SQLiteDatabase writableDb = (new OneSignalDbHelper(this)).getWritableDatabase();
               ContentValues values = new ContentValues();
               // A payload without "i" throws JSONException, and no row is written.
               values.put("notification_id", customJSON.getString("i"));
               if(extras.containsKey("grp"))
                  values.put("group_id", extras.getString("grp"));

               // Silently handled messages are stored as already opened, which makes them eligible
               // for the cleanup below; android_notification_id is saved only for displayed ones.
               values.put("opened", (!notDisplayed ? 0 : 1));
               if(!notDisplayed)
                  values.put("android_notification_id", android_notification_id);

               if(extras.containsKey("title"))
                  values.put("title", extras.getString("title"));
               values.put("message", extras.getString("alert"));
               values.put("full_data", NotificationBundleProcessor.bundleAsJSONObject(extras).toString());

               writableDb.insert("notification", null, values);
               // 604800 is 7 × 24 × 3600 seconds, so the threshold is in epoch seconds, and
               // created_time is compared on that scale.
               long time_threshold = System.currentTimeMillis() / 1000L - 604800L; //7 days ago
               // Only rows older than a week that were dismissed or opened are removed; unopened
               // rows are kept however old they are.
               writableDb.delete("notification", "created_time < " + (time_threshold) + " AND (dismissed = 1 OR opened = 1)", null);

               // The badge count is refreshed only when a notification was actually shown.
               if(!notDisplayed)
                  BadgeCountUpdater.update(writableDb, this);
               writableDb.close();
            } catch (JSONException e) {
               e.printStackTrace();
            }
         }
      }

      GcmBroadcastReceiver.completeWakefulIntent(intent);
   }
}
