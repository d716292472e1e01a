// Stand-in for androidbrowserhelper's com.google.androidbrowserhelper.trusted.DelegationService (not served), under its shrunk name.
package h6;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

/**
 * The service a Trusted Web Activity binds to (action
 * android.support.customtabs.trusted.TRUSTED_WEB_ACTIVITY_SERVICE). No browser talks to it here:
 * it hands out a plain binder and does nothing else.
 */
public class b_2 extends Service {
    private final IBinder binder = new Binder();

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }
}
