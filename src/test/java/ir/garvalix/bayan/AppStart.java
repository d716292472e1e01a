package ir.garvalix.bayan;

import android.os.Looper;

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
    }

    /** Starts the application again on the same files, as a later launch does. */
    public static void restart(G app) throws InterruptedException {
        G.quranDb.close();
        G.userDb.close();
        app.onCreate();
        waitForSetup();
    }
}
