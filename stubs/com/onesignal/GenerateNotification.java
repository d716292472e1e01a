// Stand-in for the OneSignal SDK's notification builder (part of the OneSignal stand-in, see OneSignal.java):
// the SDK's own notification for a message's "alert" is not drawn; it returns the id the SDK would give it.
package com.onesignal;

import android.content.Context;
import android.os.Bundle;

import java.util.Random;

class GenerateNotification {
    static int fromBundle(Context context, Bundle bundle, boolean showAsAlert) {
        return new Random().nextInt();
    }
}
