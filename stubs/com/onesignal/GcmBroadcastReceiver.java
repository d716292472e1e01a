// Stand-in for the OneSignal SDK's GCM receiver (part of the OneSignal stand-in, see OneSignal.java): it hands a
// received message to GcmIntentService, which releases the wake lock with completeWakefulIntent.
package com.onesignal;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

public class GcmBroadcastReceiver extends WakefulBroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        startWakefulService(context, intent.setComponent(new ComponentName(context.getPackageName(), GcmIntentService.class.getName())));
    }
}
