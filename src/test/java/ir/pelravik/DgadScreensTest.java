/*
 * Tests the ad SDK's popup, app wall, banner, video and poll screens under Robolectric, each
 * driven through the public Dgad entry points. start() resets the SDK's static AdConfig state,
 * builds a plain host activity and creates its files/dgad folder; each test then writes ad
 * descriptions as JSON into that folder, calls Dgad, advances the main looper with idle() and
 * checks dialogs, views, started intents and listener events. Callback POSTs are rewritten by
 * ShadowHttpPost to the shared FileServer, whose recorded posts post(n) waits for. The server
 * lives across tests, so start() clears its posts before each one.
 */
package ir.pelravik;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import fileserver.FileServer;
import ir.garvalix.bayan.AppStart;

import org.apache.http.client.methods.HttpPost;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ad SDK's screens and views, each started the way the SDK starts it, on ads from the device's
 * ad folder (files/dgad/). The video screen's callbacks are posted with Apache HttpClient, which
 * java.net.URL's handler (LocalHosts) does not reach: here every HttpPost to http(s)://host/path
 * goes to the stand-in FileServer as http://127.0.0.1:PORT/host/path, the URLs in the code unchanged.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "org.apache.http.client.methods", shadows = DgadScreensTest.ShadowHttpPost.class)
public class DgadScreensTest {
    /**
     * The video test expects the first recorded callback to begin with this text, the host and
     * path that ShadowHttpPost puts into the rewritten URL's path.
     */
    static final String CALLBACK = "api.adnetwork.example/v3/video_callback.php ";
    /**
     * Static so the shadow, which has no reference to the test instance, can read its port;
     * created once in start() and reused by later tests.
     */
    static FileServer server;

    @Implements(value = HttpPost.class, isInAndroidSdk = false)
    public static class ShadowHttpPost {
        /**
         * The HttpPost being constructed, whose URI the replaced constructor sets.
         */
        @RealObject HttpPost real;

        @Implementation
        protected void __constructor__(String uri) {
            URI u = URI.create(uri);
            real.setURI(URI.create("http://127.0.0.1:" + server.port() + "/" + u.getHost() + u.getRawPath()));
        }
    }

    /**
     * A bare Activity standing in for the app screen that calls Dgad; started intents and results
     * are read from its shadow.
     */
    Activity host;
    File ads;
    /**
     * Filled by the listener from popupEvents(), so a test can compare the whole call order as one
     * string such as "[req, show, cancel]".
     */
    final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        if (server == null) server = new FileServer(Files.createTempDirectory("hosts").toFile(), 0);
        // Clearing here makes post(n) count from this test's first callback.
        server.posts.clear();
        AppStart.waitForSetup();
        // A busy flag left true would make Dgad refuse a new ad (the app wall call while the popup
        // is showing relies on this), so every test starts idle.
        AdConfig.busy = AdConfig.videoShowing = AdConfig.audioShowing = false;
        AdConfig.adManager = null;
        AdConfig.videoLoader = null;
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ads = new File(host.getFilesDir(), "dgad");
        ads.mkdirs();
    }

    void write(String name, String content) throws Exception {
        // UTF-8 so the Persian titles and choices read back as the same strings the assertions
        // use.
        Files.write(new File(ads, name).toPath(), content.getBytes(StandardCharsets.UTF_8));
    }

    static void idle(long millis) {
        // Advances the main looper's clock by millis and runs every task that falls due in that
        // span.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs the main looper until the n-th callback POST has arrived; returns it. */
    static String post(int n) throws InterruptedException {
        // Waits up to ten seconds of real time: the looper is idled so main-thread work that
        // triggers a POST runs, and the sleep lets the request thread reach the server.
        long end = System.currentTimeMillis() + 10000;
        while (server.posts.size() < n && System.currentTimeMillis() < end) {
            idle(10);
            Thread.sleep(20);
        }
        // n is 1-based; on timeout the message lists every post received so far.
        assertTrue("no callback " + n + ": " + server.posts, server.posts.size() >= n);
        return server.posts.get(n - 1);
    }

    static boolean showsText(View v, String text) {
        // Depth-first; a matching but hidden TextView counts as false, and the search continues in
        // its siblings. isShown also checks ancestors' visibility.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v.isShown();
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (showsText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static View findText(View v, String text) {
        // Returns the first match in depth-first order whether or not it is visible, or null when
        // there is none.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = findText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    PopupListener popupEvents() {
        return new PopupListener() {
            public void AdClick() { events.add("click"); }
            public void AdShow() { events.add("show"); }
            public void AdCancel() { events.add("cancel"); }
            public void AdFailed() { events.add("failed"); }
            public void AdReq() { events.add("req"); }
        };
    }

    /** Dgad.showVideo as an app calls it: it waits for the ad to load, then starts VideoActivity. */
    VideoActivity showVideo() throws InterruptedException {
        // Robolectric records startActivityForResult instead of launching, so the loop polls the
        // host until the SDK, after loading the ad in the background, records the start.
        Dgad.showVideo(host);
        ShadowActivity.IntentForResult started = null;
        for (long end = System.currentTimeMillis() + 10000; started == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            idle(10);
            started = shadowOf(host).getNextStartedActivityForResult();
        }
        assertNotNull(started);
        assertEquals(Dgad.DGAD_REQUEST_CODE, started.requestCode);
        assertEquals(VideoActivity.class.getName(), started.intent.getComponent().getClassName());
        // Builds VideoActivity from the recorded intent by hand, since the recorded start never
        // runs it.
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, started.intent).setup().get();
        idle(10);
        return video;
    }

    @Test
    public void randomPopupAndAppWallShowTheAdFolderAds() throws Exception {
        Dgad.setPopupListener(popupEvents());
        // With no popup.json the SDK reports req then failed and must not stay busy.
        Dgad.showRandomPopup(host);                          // no ads on the device: it fails, nothing shows
        idle(10);
        assertEquals("[req, failed]", events.toString());
        assertFalse(AdConfig.busy);

        write("popup.json", "{\"ads\":[{\"title\":\"اول\",\"text\":\"یک\",\"link\":\"http://one.example/\"},"
                + "{\"title\":\"دوم\",\"text\":\"دو\",\"link\":\"bazaar://details?id=ir.two\"}]}");
        events.clear();
        Dgad.showRandomPopup(host);
        idle(10);
        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        // Exclusive or: exactly one of the two ads is shown, whichever the random pick chose.
        assertTrue(showsText(popup.getWindow().getDecorView(), "اول") ^ showsText(popup.getWindow().getDecorView(), "دوم"));
        assertTrue(AdConfig.busy);
        Dgad.showAppWall(host);                              // one ad at a time
        assertTrue(ShadowDialog.getLatestDialog() == popup);
        popup.cancel();
        idle(10);
        assertEquals("[req, show, cancel]", events.toString());

        events.clear();
        Dgad.showAppWall(host);
        idle(10);
        Dialog wall = ShadowDialog.getLatestDialog();
        assertTrue(showsText(wall.getWindow().getDecorView(), "اول") && showsText(wall.getWindow().getDecorView(), "دوم"));
        ((View) findText(wall.getWindow().getDecorView(), "دوم").getParent()).performClick();
        idle(10);
        Intent store = shadowOf(host).getNextStartedActivity();
        assertEquals("bazaar://details?id=ir.two", store.getDataString());
        // The store link is sent to that package explicitly, not to any handler of the URI.
        assertEquals("com.farsitel.bazaar", store.getPackage());
        assertFalse(wall.isShowing());
        assertEquals("[req, show, click]", events.toString());
    }

    @Test
    public void adViewShowsABannerAndOpensItsLink() throws Exception {
        write("banner.json", "{\"ads\":[{\"title\":\"بنر\",\"descriptions\":[\"الف\",\"ب\"],\"link\":\"http://banner.example/\"}]}");
        final List<String> banner = new ArrayList<>();
        Dgad.setListener(new DgadListener() {
            public void AdFailed() { banner.add("failed"); }
            public void AdReq() { banner.add("req"); }
            public void AdShow() { banner.add("show"); }
            public void AdClick() { banner.add("click"); }
        });
        AdView adView = new AdView(host);                    // as a layout inflates it
        ((ViewGroup) host.findViewById(android.R.id.content)).addView(adView,
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // 600 ms covers the banner's load; by then req and show have both fired.
        idle(600);
        assertEquals("[req, show]", banner.toString());
        assertTrue(showsText(adView, "بنر"));
        assertTrue(showsText(adView, "الف"));
        // After three more seconds the second description has replaced the first.
        idle(3000);                                          // the descriptions take turns
        assertTrue(showsText(adView, "ب"));
        adView.performClick();
        idle(10);
        assertEquals("http://banner.example/", shadowOf(host).getNextStartedActivity().getDataString());
        assertEquals("[req, show, click]", banner.toString());
        ViewGroup content = (ViewGroup) adView.getParent();
        content.removeView(adView);                          // detached and attached again
        content.addView(adView);
        // Attaching again must not add a second banner child.
        assertEquals(1, adView.getChildCount());
    }

    @Test
    public void videoPlaysWithItsControlsAndPostsItsCallbacks() throws Exception {
        // Placeholder bytes are enough: the player's prepared and completion callbacks are invoked
        // by hand below.
        write("ad.mp4", "video");
        write("end.png", "image");
        write("video.json", "{\"video\":\"ad.mp4\",\"image\":\"end.png\",\"key\":\"K1\",\"link\":\"bazaar://details?id=ir.ad\","
                + "\"mobile\":\"شماره همراه خود را وارد کنید\"}");
        final List<Integer> results = new ArrayList<>();
        Dgad.setOnVideoResultListener(host, new OnVideoResultListener() {
            public void onResult(int result) { results.add(result); }
        });
        VideoActivity video = showVideo();
        VideoQuestionPage page = video.questionPage;
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
        shadowOf(page.videoView).getOnPreparedListener().onPrepared(null);   // the player is ready
        assertTrue(page.videoView.isPlaying());
        // t=1 is the callback for playback start, carrying the ad's key.
        assertTrue(post(1).startsWith(CALLBACK) && post(1).contains("k=K1") && post(1).contains("t=1"));

        AudioManager audio = (AudioManager) video.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        page.volumeIcon.performClick();                      // mute
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // Unmuting sets 70 % of the maximum, truncated: a maximum of 15 gives 10.5, so 10.
        page.volumeIcon.performClick();                      // unmute to 70 %
        assertEquals((int) (audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * 0.7), audio.getStreamVolume(AudioManager.STREAM_MUSIC));

        // A 7000 ms position becomes l=7 in the end callback, the seconds watched.
        page.videoView.seekTo(7000);                         // seven seconds played
        idle(1000);
        shadowOf(page.videoView).getOnCompletionListener().onCompletion(null);
        assertEquals(View.VISIBLE, page.webView.getVisibility());           // the end card and its close icon
        assertEquals(View.VISIBLE, page.closeButton.getVisibility());
        String end = post(2);
        // p carries the app's package name.
        assertTrue(end, end.contains("k=K1") && end.contains("t=2") && end.contains("l=7") && end.contains("p=ir.garvalix.bayan"));

        page.webView.performClick();                         // the end card opens the ad's link
        idle(10);
        Intent store = shadowOf(video).getNextStartedActivity();
        assertEquals("bazaar://details?id=ir.ad", store.getDataString());
        assertEquals("com.farsitel.bazaar", store.getPackage());
        // t=3 is posted when the end card is clicked.
        assertTrue(post(3).contains("t=3"));
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        page.answerInput.setText("09120000000");
        // In this dialog the negative button is the confirm action.
        ask.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();         // "تایید"
        idle(10);
        String answer = post(4);
        // t=8 carries the entered number as m.
        assertTrue(answer, answer.contains("t=8") && answer.contains("m=09120000000") && answer.contains("k=K1"));
        assertTrue(video.isFinishing());
        // One result, 1, and the activity finishes with DGAD_RESULT_OK.
        assertEquals("[1]", results.toString());
        assertEquals(Dgad.DGAD_RESULT_OK, shadowOf(video).getResultCode());
    }

    @Test
    public void pollAsksItsQuestionsAndPostsTheAnswers() throws Exception {
        write("poll.png", "image");
        write("video.json", "{\"video\":\"poll.png\",\"poll\":true,\"key\":\"K2\",\"color\":\"000000\",\"intro\":\"نظرسنجی\","
                + "\"questions\":[{\"title\":\"سوال ۱\",\"choices\":[\"الف\",\"ب\"]},{\"title\":\"سوال ۲\",\"choices\":[\"ج\",\"د\",\"ه\"]}]}");
        VideoActivity poll = showVideo();
        View root = poll.getWindow().getDecorView();
        // A poll runs in portrait, unlike the landscape video, and reports t=4 when shown.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, poll.getRequestedOrientation());
        assertTrue(post(1).contains("k=K2") && post(1).contains("t=4"));
        assertTrue(showsText(root, "نظرسنجی"));
        assertFalse(showsText(root, "سوال ۱"));
        ((Button) findText(root, "شروع")).performClick();
        assertTrue(showsText(root, "سوال ۱") && showsText(root, "1 از 2"));
        findText(root, "ب").performClick();
        assertTrue(showsText(root, "سوال ۲") && showsText(root, "2 از 2"));
        findText(root, "ج").performClick();
        assertEquals("با تشکر", ShadowToast.getTextOfLatestToast());
        String end = post(2);
        // r lists each chosen choice's 1-based index joined by a bar, encoded as %7C: "ب" is the
        // second choice of question one and "ج" the first of question two, giving 2|1.
        assertTrue(end, end.contains("t=5") && end.contains("r=2%7C1"));
        assertTrue(poll.isFinishing());
    }
}
