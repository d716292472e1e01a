package ir.garvalix.bayan;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import ir.garvalix.bayan.Services.AudioService;
import ir.garvalix.bayan.Services.DownloadService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * G.onCreate does its setup on a background thread; uthmanDir is the last field it sets, a new
 * String each start (G's statics outlive a test, so the last start's value is remembered).
 */
public final class AppStart {
    static String lastUthmanDir;

    public static void waitForSetup() throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while ((G.uthmanDir == null || G.uthmanDir == lastUthmanDir) && System.currentTimeMillis() < end) Thread.sleep(50);
        if (G.uthmanDir == null || G.uthmanDir == lastUthmanDir) throw new AssertionError("G's setup did not finish");
        lastUthmanDir = G.uthmanDir;
        shadowOf(Looper.getMainLooper()).idle();
        provideServices();
    }

    /**
     * Robolectric creates no service for bindService: do what Android does for the app's two bound
     * services (create, start with the action the activities use, hand their binder on).
     */
    static void provideServices() {
        Application app = RuntimeEnvironment.getApplication();
        for (Class<? extends Service> cls : java.util.Arrays.asList(AudioService.class, DownloadService.class)) {
            Intent i = new Intent(app, cls).setAction("ir.bayan.quran.action.startforeground");
            Service service = Robolectric.buildService(cls, i).create().startCommand(0, 1).get();
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(i, new ComponentName(app, cls), service.onBind(i));
        }
    }

    /** Starts the application again on the same files, as a later launch does. */
    public static void restart(G app) throws InterruptedException {
        G.quranDb.close();
        G.userDb.close();
        app.onCreate();
        waitForSetup();
    }
}
