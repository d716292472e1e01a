// Stand-in for the OneSignal SDK's launcher-badge updater (part of the OneSignal stand-in, see OneSignal.java):
// no badge is set.
package com.onesignal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

class BadgeCountUpdater {
    static void update(SQLiteDatabase db, Context context) {
    }
}
