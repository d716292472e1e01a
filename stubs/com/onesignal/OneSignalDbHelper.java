// Stand-in for the OneSignal SDK's database helper (part of the OneSignal stand-in, see OneSignal.java):
// the table of received messages that GcmIntentService writes.
package com.onesignal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

class OneSignalDbHelper extends SQLiteOpenHelper {
    OneSignalDbHelper(Context context) {
        super(context, "OneSignal.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE notification (_id INTEGER PRIMARY KEY, notification_id TEXT, android_notification_id INTEGER,"
                + " group_id TEXT, opened INTEGER DEFAULT 0, dismissed INTEGER DEFAULT 0, title TEXT, message TEXT,"
                + " full_data TEXT, created_time TIMESTAMP DEFAULT (strftime('%s', 'now')))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
