/*
 * Covers the menu's ad button and the AdsActivity banner list. The first test writes a popup file
 * with one ad, switches the shadow network between offline and online, and uses pause and resume
 * to make the menu check again; which ad type a tap opens follows from the last-shown times kept
 * in G.prefs. The second test builds AdsActivity directly and checks its recorded show time and
 * that its banners are added over time.
 */
package ir.garvalix.bayan.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.garvalix.bayan.AppStart;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu's ad button and the banner list it opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuAdButtonTest {
    /**
     * Moves the main looper's clock forward by millis and runs what falls due; idle(0) runs only
     * what is already due.
     */
    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Keeps the network info from the first call so that going online again can restore it after
     * it was set to null.
     */
    static NetworkInfo network;

    static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the first call captures it; capturing on a later offline call would store null.
        if (network == null) network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(online ? network : null);
    }

    /**
     * Searches the view tree depth-first for a TextView whose text equals text exactly.
     */
    static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    @Test
    public void adButtonShowsWhenOnlineAndOpensTheFirstDueAd() throws Exception {
        // While the button shows, its animation repeats without end and keeps Robolectric's looper
        // busy once the clock moves: the clock stays put here (idle(0)).
        MenuActivityTest.launch().finish();                  // the first launch checks no ads
        G.prefs.edit().putBoolean("introbtnMenusShow", true).commit();   // its button tips were seen
        // The popup ad is read from dgad/popup.json in the app's files directory, holding one ad
        // with a title, text and link.
        File ads = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dgad");
        ads.mkdirs();
        Files.write(new File(ads, "popup.json").toPath(),
                "{\"ads\":[{\"title\":\"تبلیغ آزمایشی\",\"text\":\"متن\",\"link\":\"bazaar://details?id=x.y\"}]}".getBytes(StandardCharsets.UTF_8));
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

        setOnline(false);
        ActivityController<MenuActivity> c = Robolectric.buildActivity(MenuActivity.class, main).setup();
        idle(0);
        Activity menu = c.get();
        ViewGroup button = (ViewGroup) menu.findViewById(R.id.animatedButton);
        // While offline the button stays GONE.
        assertEquals(View.GONE, button.getVisibility());

        setOnline(true);
        // Pausing and resuming makes the menu check for ads again, now online.
        c.pause().resume();
        boolean[] tip = {false};
        // The flag shows that main-looper work queued behind the ad check still runs under
        // idle(0).
        G.handler.post(() -> tip[0] = true);   // another job's callback (a menu tip), queued behind the ad check
        idle(0);
        assertEquals(View.VISIBLE, button.getVisibility());
        assertTrue(tip[0]);

        // nothing shown yet: the full-screen ad (Adad) is the first type due; a tap shows the popup
        long before = now();
        button.performClick();
        idle(0);
        assertEquals(View.GONE, button.getVisibility());
        Dialog popup = ShadowDialog.getLatestDialog();
        assertNotNull(popup);
        assertTrue(popup.isShowing());
        assertTrue(hasText(popup.getWindow().getDecorView(), "تبلیغ آزمایشی"));
        // The tap records lsFull at or after before, so the full-screen type counts as shown and
        // the popup with the ad's title is displayed.
        assertTrue(G.prefs.getLong("lsFull", 0) >= before);
        popup.cancel();

        // once Clickyab and video were shown too, the banner list is due: a tap opens AdsActivity
        G.prefs.edit().putLong("lsYabFull", now()).putLong("lsVideo", now()).commit();
        c.pause().resume();
        idle(0);
        assertEquals(View.VISIBLE, button.getVisibility());
        shadowOf(menu).clearNextStartedActivities();
        button.performClick();
        idle(0);
        assertEquals(AdsActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        // The tap records lsBannersList, so the banner list counts as shown as well.
        assertTrue(G.prefs.getLong("lsBannersList", 0) >= before);

        // nothing due: the button stays hidden
        c.pause().resume();
        idle(0);
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void adsActivityAddsItsBannersOneByOneAndRecordsItsShowTime() throws Exception {
        AppStart.waitForSetup();
        long before = now();
        Activity ads = Robolectric.buildActivity(AdsActivity.class, new Intent(RuntimeEnvironment.getApplication(), AdsActivity.class)).setup().get();
        // The show time is written while the activity is built, before any idling.
        assertTrue(G.prefs.getLong("lsBannersList", 0) >= before);
        ViewGroup container = (ViewGroup) ads.findViewById(R.id.container);
        // One banner is present after 100 ms and 20 after 5000 ms more, so the banners are added
        // on posted callbacks over time rather than all at once.
        idle(100);
        assertEquals(1, container.getChildCount());
        idle(5000);
        assertEquals(20, container.getChildCount());
    }
}
