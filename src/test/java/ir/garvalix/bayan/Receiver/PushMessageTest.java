/*
 * Feeds OneSignal push messages to the app as the GCM receive intent and checks what each message
 * type produces. That covers notifications and the activities their taps open, preferences,
 * OneSignal tags, extracted news files and a dialog. deliver wraps a payload in the message
 * format, runs GcmIntentService on it, then waits for the broadcast. waitFor, notification and
 * awaitNotificationIntent poll the shadow notification manager by the payload's id, which serves
 * as the notification id. LocalHosts places the files the app downloads, and png makes the images.
 */
package ir.garvalix.bayan.Receiver;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.onesignal.GcmIntentService;
import com.onesignal.OneSignal;

import ir.garvalix.bayan.Activities.MenuActivity;
import ir.garvalix.bayan.Activities.NewsBodyActivity;
import ir.garvalix.bayan.Activities.NotificationClickActivity;
import ir.garvalix.bayan.Activities.QuranActivity;
import ir.garvalix.bayan.AppStart;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.LocalHosts;
import ir.garvalix.bayan.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages delivered as GCM delivers them: the Intent that com.onesignal.GcmIntentService receives. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A OneSignal message whose additional data ("a") carries the app's payload under "json", sent as a background
     * broadcast. Robolectric keeps one instance of a manifest receiver (Android makes one per broadcast), so each
     * message waits until its broadcast is received and its worker has read the receiver's fields.
     */
    static void deliver(JSONObject payload) throws Exception {
        // The broadcast count taken before sending lets the wait below notice this message's
        // broadcast rather than an earlier one.
        int sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size();
        // Each message gets a fresh random "i"; the payload travels as a string under "json" in
        // the additional data.
        JSONObject custom = new JSONObject().put("i", UUID.randomUUID().toString())
                .put("a", new JSONObject().put("json", payload.toString()));
        // "bgn" set to "1" marks the message for background handling; title and alert come from
        // the payload's title and desc, and optString makes them empty when they are absent.
        Intent gcm = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("bgn", "1")
                .putExtra("title", payload.optString("title")).putExtra("alert", payload.optString("desc"))
                .putExtra("custom", custom.toString());
        // startCommand runs the service's handling of the intent, which sends the broadcast the
        // app's receiver gets.
        Robolectric.buildService(GcmIntentService.class, gcm).create().startCommand(0, 1);
        waitFor("the broadcast", () -> shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size() > sent);
        shadowOf(Looper.getMainLooper()).idle();
        // The pause gives the worker time to read the receiver's fields before the next message
        // reuses the single receiver instance.
        Thread.sleep(300);
    }

    /**
     * Unlike the sura test's helper, this one idles before every check and names what it waited
     * for when it times out after 20 seconds.
     */
    static void waitFor(String what, Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what);
    }

    static Notification notification(int id) {
        // Returns null while no notification with that id is posted.
        return shadowOf((NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    static Intent awaitNotificationIntent(int id) throws Exception {
        waitFor("notification " + id, () -> notification(id) != null);
        // The saved intent is the one inside the notification's content PendingIntent, the intent
        // a tap would fire.
        return shadowOf(notification(id).contentIntent).getSavedIntent();
    }

    static JSONObject tags() {
        // A one-element array lets the callback store a result; the value is read right after
        // getTags returns, so it is set only if the callback has already run.
        final JSONObject[] out = new JSONObject[1];
        OneSignal.getTags(tags -> out[0] = tags);
        return out[0];
    }

    static byte[] png(int w, int h) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // An all-black RGB image of the given size, encoded as PNG bytes.
        ImageIO.write(new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB), "png", out);
        return out.toByteArray();
    }

    @Test
    public void openCommentAndQuranMessagesNotifyAndOpenTheirScreens() throws Exception {
        AppStart.waitForSetup();
        deliver(new JSONObject().put("type", "open").put("id", 11).put("title", "T").put("desc", "D")
                .put("url", "https://t.me/bayan").put("market", "org.telegram.messenger"));
        // The payload's id 11 becomes the notification id.
        Intent open = awaitNotificationIntent(11);
        assertEquals("T", shadowOf(notification(11)).getContentTitle());
        // the tap: NotificationClickActivity in its plain form starts the view intent
        Activity click = Robolectric.buildActivity(NotificationClickActivity.class, open).setup().get();
        Intent view = shadowOf(click).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://t.me/bayan", view.getDataString());
        assertEquals("org.telegram.messenger", view.getPackage());
        assertTrue(click.isFinishing());
        // The tap records the tag "id:11" with the value "click".
        assertEquals("click", tags().getString("id:11"));

        deliver(new JSONObject().put("type", "comment").put("id", 12).put("title", "T").put("desc", "D")
                .put("url", "bazaar://details?id=ir.garvalix.bayan"));
        // A comment message's intent carries the view action and the store package as extras
        // instead of starting a view intent.
        Intent comment = awaitNotificationIntent(12);
        assertEquals(NotificationClickActivity.class.getName(), comment.getComponent().getClassName());
        assertEquals(Intent.ACTION_EDIT, comment.getStringExtra("view"));
        assertEquals("com.farsitel.bazaar", comment.getStringExtra("package"));
        // Reading notification 11 again shows that the second message did not overwrite the first
        // one's extras.
        assertEquals("https://t.me/bayan", awaitNotificationIntent(11).getStringExtra("data"));   // each keeps its own

        // The page field splits at '@' into juz, page, sura and aya, here juz 2, page 25, sura 2
        // and aya 143, as the asserts below check.
        deliver(new JSONObject().put("type", "quran").put("id", 13).put("title", "T").put("desc", "D").put("page", "2@25@2@143"));
        Intent quran = awaitNotificationIntent(13);
        Robolectric.buildActivity(QuranActivity.class, quran).setup();
        // The reader reaches the page only after background work, hence the wait.
        waitFor("the reader at the message's page", () -> QuranActivity.currentPage == 25);
        assertEquals(2, QuranActivity.currentJuz);
        assertEquals(2, QuranActivity.currentSura);
        assertEquals(143, QuranActivity.getCurrentPage().aya);
    }

    @Test
    public void settingResetTagsAndAppInstallMessagesChangeTheirState() throws Exception {
        AppStart.waitForSetup();
        // Setting messages map payload keys to preferences: download_private to downMode, video_ad
        // to videoTime, banner_list to bannersListTime.
        deliver(new JSONObject().put("type", "setting").put("download_private", false).put("video_ad", 100).put("banner_list", 50));
        // The wait is on the last key only; the other two are asserted after it has landed.
        waitFor("settings", () -> G.prefs.getInt("bannersListTime", 0) == 50);
        assertFalse(G.prefs.getBoolean("downMode", true));
        assertEquals(100, G.prefs.getInt("videoTime", 0));

        // A tag set beforehand must be gone after reset_tags, while Version is set again to the
        // device's SDK level.
        OneSignal.sendTag("old", "x");
        deliver(new JSONObject().put("type", "reset_tags"));
        waitFor("tags reset", () -> !tags().has("old"));
        assertEquals(String.valueOf(android.os.Build.VERSION.SDK_INT), tags().getString("Version"));

        // app_install tags each package with whether it is installed: this app's own package gives
        // "true", an absent one "false".
        deliver(new JSONObject().put("type", "app_install").put("package", "ir.garvalix.bayan"));
        deliver(new JSONObject().put("type", "app_install").put("package", "com.example.absent"));
        waitFor("install tags", () -> tags().has("ir.garvalix.bayan") && tags().has("com.example.absent"));
        assertEquals("true", tags().getString("ir.garvalix.bayan"));
        assertEquals("false", tags().getString("com.example.absent"));
    }

    @Test
    public void newsMessageFetchesItsZipAndOpensTheNews() throws Exception {
        AppStart.waitForSetup();
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        ZipOutputStream z = new ZipOutputStream(zip);
        z.putNextEntry(new ZipEntry("index.html"));
        z.write("<html><body>news</body></html>".getBytes("UTF-8"));
        // No directory entry precedes img/top.png, so the extraction must create the folder
        // itself.
        z.putNextEntry(new ZipEntry("img/top.png"));   // a folder with no entry of its own
        z.write(png(4, 4));
        z.close();
        // The zip is served at the address the message names, through LocalHosts.
        LocalHosts.put("http://news.bayan.test/zips/7.zip", zip.toByteArray());
        deliver(new JSONObject().put("type", "news").put("id", 7).put("title", "خبر").put("desc", "متن")
                .put("url", "http://news.bayan.test/zips/7.zip").put("market", "app"));
        Intent open = awaitNotificationIntent(7);
        // Extraction goes to a folder named by the id under G.newsDir, along with a
        // large_icon.png.
        assertTrue(new File(G.newsDir + "7/index.html").isFile());
        assertTrue(new File(G.newsDir + "7/img/top.png").isFile());
        assertTrue(new File(G.newsDir + "7/large_icon.png").isFile());
        // The message's title and desc are stored as a news row keyed by its id.
        android.database.Cursor c = G.userDb.rawQuery("SELECT title, desc FROM news WHERE id=?", new String[]{"7"});
        assertTrue(c.moveToFirst());
        assertEquals("خبر", c.getString(0));
        assertEquals("متن", c.getString(1));
        c.close();
        assertEquals(NewsBodyActivity.class.getName(), open.getComponent().getClassName());
        Activity body = Robolectric.buildActivity(NewsBodyActivity.class, open).setup().get();
        // The news body web view loads the extracted index.html as a file URL.
        assertEquals("file://" + G.newsDir + "7/index.html", shadowOf((WebView) body.findViewById(R.id.newsBody)).getLastLoadedUrl());
    }

    @Test
    public void dialogMessageShowsItsDialogWithImageAndStoreLink() throws Exception {
        AppStart.waitForSetup();
        // The big image is 40 by 20, so the width check below tells it apart.
        LocalHosts.put("http://img.bayan.test/big.png", png(40, 20));
        deliver(new JSONObject().put("type", "dialog").put("id", 9).put("title", "سلام").put("desc", "متن پیام")
                .put("ticker", "نصب").put("big_image", "http://img.bayan.test/big.png").put("url", "ir.example.app")
                .put("market", "cafebazaar").put("header_color", "FF112233"));
        // A dialog message starts an activity instead of posting a notification, so the wait
        // watches started activities.
        waitFor("dialog activity", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotificationClickActivity.class.getName(), start.getComponent().getClassName());
        Activity click = Robolectric.buildActivity(NotificationClickActivity.class, start).setup().get();
        waitFor("dialog", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("سلام", ((TextView) dialog.findViewById(R.id.dialogHeader)).getText().toString());
        assertEquals("متن پیام", ((TextView) dialog.findViewById(R.id.dialogBodyText)).getText().toString());
        assertEquals("نصب", ((TextView) dialog.findViewById(R.id.dialogFooter)).getText().toString());
        // header_color is read as ARGB hex, so "FF112233" gives 0xFF112233; the body background is
        // expected to be opaque red.
        assertEquals(0xFF112233, ((ColorDrawable) dialog.findViewById(R.id.dialogHeaderBar).getBackground()).getColor());
        assertEquals(0xFFFF0000, ((ColorDrawable) dialog.findViewById(R.id.dialogBody).getBackground()).getColor());
        BitmapDrawable image = (BitmapDrawable) ((ImageView) dialog.findViewById(R.id.dialogImage)).getDrawable();
        assertEquals(40, image.getBitmap().getWidth());
        // Tapping the footer must start the store's edit intent for the package named in url and
        // close the dialog.
        dialog.findViewById(R.id.dialogFooterBar).performClick();
        Intent store = shadowOf(click).getNextStartedActivity();
        assertEquals(Intent.ACTION_EDIT, store.getAction());
        assertEquals("bazaar://details?id=ir.example.app", store.getDataString());
        assertFalse(dialog.isShowing());
        // The idle runs the work posted by the dismissal, after which the activity must be
        // finishing.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(click.isFinishing());   // no blank screen behind the closed dialog
    }

    @Test
    public void whenFieldFollowsWhetherTheAppIsInFront() throws Exception {
        AppStart.waitForSetup();
        // With no activity in front, "active" (21) must not notify, while "no_active" (22) and a
        // message without when (23) do.
        deliver(new JSONObject().put("type", "open").put("id", 21).put("url", "https://a.test/").put("when", "active"));
        deliver(new JSONObject().put("type", "open").put("id", 22).put("url", "https://a.test/").put("when", "no_active"));
        deliver(new JSONObject().put("type", "open").put("id", 23).put("url", "https://a.test/"));
        awaitNotificationIntent(22);
        awaitNotificationIntent(23);
        // Checked after 22 and 23 have appeared, which gives 21 the same time to have posted.
        assertNull(notification(21));

        // With the menu resumed the app is in front: "active" (31) and "both" (33) notify, and
        // "no_active" (32) does not.
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        deliver(new JSONObject().put("type", "open").put("id", 31).put("url", "https://a.test/").put("when", "active"));
        deliver(new JSONObject().put("type", "open").put("id", 32).put("url", "https://a.test/").put("when", "no_active"));
        deliver(new JSONObject().put("type", "open").put("id", 33).put("url", "https://a.test/").put("when", "both"));
        assertNotNull(awaitNotificationIntent(31));
        awaitNotificationIntent(33);
        assertNull(notification(32));
        // Pausing the menu leaves the app no longer in front.
        menu.pause();
    }
}
