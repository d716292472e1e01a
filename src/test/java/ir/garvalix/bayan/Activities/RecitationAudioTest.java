package ir.garvalix.bayan.Activities;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.LocalHosts;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.reader.QuranPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader's recitation audio, from the launcher, against the stand-in recitation host. */
@RunWith(RobolectricTestRunner.class)
public class RecitationAudioTest {
    static final String HOST = "http://dl.recitations.example/audio/";

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts the files of sura 1 and of sura 2's first ayas under a reciter's folder of the stand-in host. */
    static void serve(String base) throws Exception {
        for (int a = 1; a <= 7; a++) LocalHosts.put(base + String.format("/001%03d.mp3", a), new byte[4096]);
        for (int a = 1; a <= 3; a++) LocalHosts.put(base + String.format("/002%03d.mp3", a), new byte[4096]);
    }

    /** Launcher → "last visit" → the reader on page 1, its page built. */
    static QuranActivity openReader() throws Exception {
        LocalHosts.start();
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity menu = MenuActivityTest.launch();
        QuranActivity reader = (QuranActivity) MenuActivityTest.clickAndStart(menu, R.id.menuLastVisitButton, QuranActivity.class);
        long end = System.currentTimeMillis() + 20000;
        while (QuranActivity.getCurrentPage() == null || QuranActivity.getCurrentPage().arabicAyas.isEmpty()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("reader page not ready");
            Thread.sleep(50);
            idle();
        }
        return reader;
    }

    /** Waits (downloads run on their own threads) until the player plays a file ending in name. */
    static void waitPlaying(String name) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (!(G.helper.isPlaying() && G.helper.getDataSource(true).endsWith(name))) {
            if (System.currentTimeMillis() > end)
                throw new AssertionError("not playing " + name + " but " + G.helper.getDataSource(true) + " playing=" + G.helper.isPlaying());
            Thread.sleep(30);
            idle();
        }
    }

    /** Lets the playing file (3 s) run to its end. */
    static void finishFile() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3050));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    static int image(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** The aya text the page shows in its active colour (the whole row in the sura view, a span in the page view). */
    static String marked(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getCurrentTextColor() == AppSettings.getAyaActiveTextColor())
            return ((TextView) v).getText().toString();
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned s = (Spanned) ((TextView) v).getText();
            for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class))
                if (span.getForegroundColor() == AppSettings.getAyaActiveTextColor())
                    return s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString();
        }
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String m = marked(((ViewGroup) v).getChildAt(i));
                if (m != null) return m;
            }
        return null;
    }

    static String markedAya() {
        return marked(QuranActivity.getCurrentPage().getView());
    }

    @Test
    public void playerPanelPlaysThePageFetchingMissingFilesAndGoesOnToTheNextPage() throws Exception {
        serve(HOST + "Parhizgar_32kbps");
        QuranActivity reader = openReader();
        QuranPageFragment first = QuranActivity.getCurrentPage();
        int ayas = first.arabicAyas.get(0).size();
        click(reader, R.id.playerPanel);
        assertEquals(View.VISIBLE, QuranActivity.downloadProgress.getVisibility());
        waitPlaying("/1Parhizgar/001001.Bqa");
        assertEquals(View.INVISIBLE, QuranActivity.downloadProgress.getVisibility());
        assertTrue(markedAya(), markedAya().contains("آیه 1 سوره"));
        assertEquals(R.drawable.pause_icon, image(reader.findViewById(R.id.playBtn)));
        finishFile();
        waitPlaying("/1Parhizgar/001002.Bqa");
        assertTrue(markedAya(), markedAya().contains("آیه 2 سوره"));
        for (int a = 3; a <= ayas; a++) {
            finishFile();
            waitPlaying(String.format("/1Parhizgar/001%03d.Bqa", a));
        }
        // at the end of the page the reader turns to the next page and plays on
        int item = QuranActivity.viewPager.getCurrentItem();
        finishFile();
        waitPlaying(ayas < 7 ? String.format("/1Parhizgar/001%03d.Bqa", ayas + 1) : "/1Parhizgar/002001.Bqa");
        assertEquals(item - 1, QuranActivity.viewPager.getCurrentItem());
        // a second click stops it
        click(reader, R.id.playerPanel);
        assertFalse(G.helper.isPlaying());
        assertEquals(R.drawable.play_icon, image(reader.findViewById(R.id.playBtn)));
    }
}
