/*
 * Tests the reader's recitation playback end to end under Robolectric. Each test registers audio
 * files on a local host, opens the reader through the launcher and starts playback from a panel, a
 * notification action, a media button or a focus change. It then steps the main looper until the
 * expected file plays. The helpers poll against wall-clock deadlines and idle the main looper
 * between polls, because downloads run on other threads and the player only moves on when the
 * looper runs. The media player shadow gives every source a fixed length, so finishFile ends one
 * file per call. Assertions read global state directly: G.helper, QuranActivity's static fields
 * and AppSettings.
 */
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
    /**
     * Base URL that serve appends a reader folder to. Playing sources are local paths under other
     * folder names, so the tests match them by file-name suffix only.
     */
    static final String HOST = "http://dl.recitations.example/audio/";

    /**
     * Runs every task now queued on the main looper. Without it, posted completions and UI updates
     * never run.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Puts the files of sura 1 and of sura 2's first ayas under a reciter's folder of the stand-in host. */
    static void serve(String base) throws Exception {
        // Keys look like base + "/001003.mp3", with sura and aya each padded to three digits, so
        // sura 1 gets files 001 to 007. Bodies are 4096-byte arrays; their content does not
        // matter, because file length comes from the media info provider.
        for (int a = 1; a <= 7; a++) LocalHosts.put(base + String.format("/001%03d.mp3", a), new byte[4096]);
        // Sura 2 gets ayas 1 to 3, enough for playback to cross from the end of sura 1 onto the
        // next page.
        for (int a = 1; a <= 3; a++) LocalHosts.put(base + String.format("/002%03d.mp3", a), new byte[4096]);
    }

    /** Launcher → "last visit" → the reader on page 1, its page built. */
    static QuranActivity openReader() throws Exception {
        LocalHosts.start();
        // Every data source reports 3000 ms of duration and no preparation delay. finishFile
        // relies on that length.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        Activity menu = MenuActivityTest.launch();
        // clickAndStart presses the last-visit button on the launcher and returns the
        // QuranActivity it starts.
        QuranActivity reader = (QuranActivity) MenuActivityTest.clickAndStart(menu, R.id.menuLastVisitButton, QuranActivity.class);
        // The page is built off the main thread, so this waits up to 20 s for the current page's
        // aya list to fill. Sleeping then idling lets posted results reach the fragment.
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
        // Both conditions must hold at once: a finished file with the right name, or a playing
        // file with the wrong name, keeps waiting. The suffix test lets "/001001.Bqa" match any
        // reader folder.
        while (!(G.helper.isPlaying() && G.helper.getDataSource(true).endsWith(name))) {
            // The failure message shows the actual source and play state, which tells a wrong file
            // apart from no playback.
            if (System.currentTimeMillis() > end)
                throw new AssertionError("not playing " + name + " but " + G.helper.getDataSource(true) + " playing=" + G.helper.isPlaying());
            Thread.sleep(30);
            idle();
        }
    }

    /** Lets the playing file (3 s) run to its end. */
    static void finishFile() {
        // 3050 ms is 50 ms past the 3000 ms length, so the completion callback and the next-file
        // step it posts both run within this one idle.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3050));
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Returns the resource id the drawable was inflated from, so asserts can compare it with
     * R.drawable constants. The cast fails unless v is an ImageView.
     */
    static int image(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    /** The aya text the page shows in its active colour (the whole row in the sura view, a span in the page view). */
    static String marked(View v) {
        // Sura view: a shown TextView whose whole text colour equals the active aya colour is the
        // marked row.
        if (v instanceof TextView && v.isShown() && ((TextView) v).getCurrentTextColor() == AppSettings.getAyaActiveTextColor())
            return ((TextView) v).getText().toString();
        // Page view: returns the text under the first ForegroundColorSpan whose colour equals the
        // active colour.
        if (v instanceof TextView && ((TextView) v).getText() instanceof Spanned) {
            Spanned s = (Spanned) ((TextView) v).getText();
            for (ForegroundColorSpan span : s.getSpans(0, s.length(), ForegroundColorSpan.class))
                if (span.getForegroundColor() == AppSettings.getAyaActiveTextColor())
                    return s.subSequence(s.getSpanStart(span), s.getSpanEnd(span)).toString();
        }
        // Depth-first over children; the first match wins, and null means nothing is marked.
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String m = marked(((ViewGroup) v).getChildAt(i));
                if (m != null) return m;
            }
        return null;
    }


    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Hands the service Intent that the app last started to the running AudioService, as Android does. */
    static void deliver() {
        // getNextStartedService hands back queued start intents in order. Tests clear the queue
        // first, so the intent returned is the one the last action produced.
        Intent i = shadowOf(app()).getNextStartedService();
        assertNotNull("no service started", i);
        // Robolectric does not call onStartCommand by itself, so it is called here with flags 0
        // and start id 2.
        QuranActivity.audioService.onStartCommand(i, 0, 2);
        idle();
    }

    /** The titles of the media notification's actions, once its (background) update shows the expected ones. */
    static Notification notification(String titles) throws InterruptedException {
        // Polls for up to 10 s because the notification is rebuilt in the background and may still
        // show old actions.
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        long end = System.currentTimeMillis() + 10000;
        String seen = null;
        while (System.currentTimeMillis() < end) {
            // Looks first for notification id 101 in the manager, then at the service's last
            // foreground notification.
            Notification n = shadowOf(nm).getNotification(101);
            if (n == null) n = shadowOf(QuranActivity.audioService).getLastForegroundNotification();
            if (n != null && n.actions != null) {
                seen = "";
                // Joins action titles with commas in their order, e.g. "Next,Pause,Previous". The
                // expected string must match this order exactly.
                for (Notification.Action a : n.actions) seen += (seen.isEmpty() ? "" : ",") + a.title;
                if (seen.equals(titles)) return n;
            }
            Thread.sleep(30);
            idle();
        }
        // seen stays null if no notification with actions ever appeared.
        throw new AssertionError("notification actions " + seen + ", expected " + titles);
    }

    /**
     * Fires the first action whose title matches, then passes the service intent that firing
     * started to the running service.
     */
    static void send(Notification n, String title) throws Exception {
        for (Notification.Action a : n.actions)
            if (a.title.equals(title)) {
                a.actionIntent.send();
                deliver();
                return;
            }
        throw new AssertionError("no action " + title);
    }

    /** Opens an AnimSpinner's drop-down and taps its row. */
    static void pick(View spinner, int row) {
        // A synthetic ACTION_UP at (1,1) opens the spinner's drop-down. Its ListView is the
        // content of the latest popup window.
        spinner.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        android.widget.ListView list = (android.widget.ListView) shadowOf(app()).getLatestPopupWindow().getContentView();
        // The clicked view is null; the row index serves as both position and id.
        list.performItemClick(null, row, row);
        idle();
    }

    /** Runs the sliding panel's settling, frame by frame, as drawing does. */
    static void settle() {
        // 60 frames of 16 ms, about 960 ms. Robolectric does not draw, so computeScroll is called
        // by hand to let the panel's settling move on.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            QuranActivity.slidingPanel.computeScroll();
        }
    }

    /**
     * Ends the current file, then waits for the named one. Passing the same name again checks that
     * an aya repeats.
     */
    static void next(String name) throws InterruptedException {
        finishFile();
        waitPlaying(name);
    }

    static String markedAya() {
        return marked(QuranActivity.getCurrentPage().getView());
    }

    @Test
    public void playerPanelPlaysThePageFetchingMissingFilesAndGoesOnToTheNextPage() throws Exception {
        // Only this reader's folder is served; any other file's fetch has nothing to return.
        serve(HOST + "Parhizgar_32kbps");
        QuranActivity reader = openReader();
        QuranPageFragment first = QuranActivity.getCurrentPage();
        // The first aya list of page 1 gives how many ayas the loop below plays before the page
        // ends.
        int ayas = first.arabicAyas.get(0).size();
        reader.findViewById(R.id.playerPanel).performClick();
        // The progress indicator is shown at once while the first file is fetched, and hidden once
        // it plays.
        assertEquals(View.VISIBLE, QuranActivity.downloadProgress.getVisibility());
        waitPlaying("/1Parhizgar/001001.Bqa");
        assertEquals(View.INVISIBLE, QuranActivity.downloadProgress.getVisibility());
        // The text in the active colour must be the playing aya's label, which ties highlighting
        // to playback.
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
        // If page 1 holds all seven ayas of sura 1, the next file is sura 2 aya 1; otherwise it is
        // the next aya of sura 1 on the following page.
        waitPlaying(ayas < 7 ? String.format("/1Parhizgar/001%03d.Bqa", ayas + 1) : "/1Parhizgar/002001.Bqa");
        // The following page sits one pager index lower.
        assertEquals(item - 1, QuranActivity.viewPager.getCurrentItem());
        // a second click stops it
        click(reader, R.id.playerPanel);
        assertFalse(G.helper.isPlaying());
        assertEquals(R.drawable.play_icon, image(reader.findViewById(R.id.playBtn)));
    }

    @Test
    public void repeatCountAndTheControlButtonsWhilePlaying() throws Exception {
        serve(HOST + "Parhizgar_32kbps");
        QuranActivity reader = openReader();
        ImageView main = reader.findViewById(R.id.mainControl);
        assertEquals(R.drawable.control_translate, image(main));
        click(reader, R.id.playerPanel);
        waitPlaying("/001001.Bqa");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // While playing, the main control's tag becomes 2 and the side buttons become next and
        // previous. The 400 ms idle lets that switch finish.
        assertEquals(2, main.getTag());
        assertEquals(R.drawable.reply1, image(main));
        assertEquals(R.drawable.control_next, image(reader.findViewById(R.id.rightControl)));
        assertEquals(R.drawable.control_prev, image(reader.findViewById(R.id.leftControl)));
        // the translation button now cycles the repeat count: each aya plays twice
        click(reader, R.id.menuPanel);
        assertEquals(2, AppSettings.getRepeatCount());
        assertEquals(R.drawable.reply2, image(main));
        // With a count of 2, aya 1 plays again before aya 2, and the page records 2 plays.
        next("/001001.Bqa");
        assertEquals(2, QuranActivity.getCurrentPage().ayaPlayCount);
        next("/001002.Bqa");
        // the search button plays on (next aya), the go-to button goes one aya back
        click(reader, R.id.listPanel);
        waitPlaying("/001003.Bqa");
        click(reader, R.id.translatePanel);
        waitPlaying("/001002.Bqa");
        // 3, then unlimited, then 1 again
        click(reader, R.id.menuPanel);
        assertEquals(R.drawable.reply3, image(main));
        click(reader, R.id.menuPanel);
        assertEquals(6, AppSettings.getRepeatCount());
        assertEquals(R.drawable.reply_idn, image(main));
        // At count 6, four more ends of aya 2 still stay on aya 2.
        for (int i = 0; i < 4; i++) next("/001002.Bqa");
        click(reader, R.id.menuPanel);
        assertEquals(1, AppSettings.getRepeatCount());
        // Back at count 1, the next end moves on to aya 3.
        next("/001003.Bqa");
        // stopped: the buttons take their own jobs back
        click(reader, R.id.playerPanel);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        // Stopping puts the tag back to 1 and gives the three buttons their own icons again.
        assertEquals(1, main.getTag());
        assertEquals(R.drawable.control_translate, image(main));
        assertEquals(R.drawable.control_search, image(reader.findViewById(R.id.rightControl)));
        assertEquals(R.drawable.control_jump, image(reader.findViewById(R.id.leftControl)));
    }

    @Test
    public void rangePanelPlaysTheChosenRangeWithItsRepeats() throws Exception {
        serve(HOST + "Parhizgar_32kbps");
        QuranActivity reader = openReader();
        // A long click opens the range panel; settle lets it slide fully open.
        assertTrue(reader.findViewById(R.id.playerPanel).performLongClick());
        settle();
        assertTrue(QuranActivity.slidingPanel.isPanelExpanded());
        TextView title = reader.findViewById(R.id.panelTitle);
        pick(reader.findViewById(R.id.dragSpinner1), 2);   // from the start of the sura
        pick(reader.findViewById(R.id.dragSpinner2), 5);   // to "other": the go-to dialog
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Row 2 of the dialog's aya spinner selects aya 3, which sets the range end.
        pick(dialog.findViewById(2131558841), 2);            // aya 3
        dialog.findViewById(2131558831).performClick();
        idle();
        assertEquals("از آیه ١ سوره الفاتحة تا آیه ٣ سوره الفاتحة", title.getText().toString());
        // dragSpinnerLayout1 sets the per-aya repeat, and dragSpinnerLayout2 the repeat of the
        // whole range.
        click(reader, R.id.dragSpinnerLayout1);            // each aya twice
        assertEquals(2, AppSettings.getRepeatCount());
        click(reader, R.id.dragSpinnerLayout2);            // the range twice
        assertEquals(2, QuranActivity.readingPosition.repeatCount);
        // Each run plays 12 files: ayas 1 to 3, each twice, and the whole range twice. The second
        // run checks that the range and both counts survive a finished run.
        for (int run = 0; run < 2; run++) {
            click(reader, R.id.dragSpinnerSearchBtn);
            settle();
            assertFalse(QuranActivity.slidingPanel.isPanelExpanded());
            waitPlaying("/001001.Bqa");
            next("/001001.Bqa");
            next("/001002.Bqa");
            next("/001002.Bqa");
            next("/001003.Bqa");
            next("/001003.Bqa");
            next("/001001.Bqa");
            for (String f : new String[]{"001001", "001002", "001002", "001003", "001003"}) next("/" + f + ".Bqa");
            // After the last file of the second pass, playback stops instead of moving on.
            finishFile();
            idle();
            assertFalse(G.helper.isPlaying());
            assertTrue(reader.findViewById(R.id.playerPanel).performLongClick());
            settle();
        }
    }

    @Test
    public void playModesTranslationVoiceAndTafsirWithItsBar() throws Exception {
        // The mode value 3 asks for three files per aya in turn.
        AppSettings.setPlayMode(3);                     // recitation, spoken translation and tafsir
        AppSettings.setTransTypeName("fa_fooladvand");
        serve(HOST + "Parhizgar_32kbps");
        // The spoken translation comes from another host, so its folder is served under that URL
        // too.
        serve("http://everyayah.com/data/translations/Fooladvand_Hedayatfar_40Kbps");
        serve(HOST + "tafsir_32kbps");
        serve(HOST + "fa_makarem_32kbps");
        QuranActivity reader = openReader();
        click(reader, R.id.playerPanel);
        waitPlaying("/1Parhizgar/001001.Bqa");
        next("/5fa_fooladvand/001001.Bqa");
        next("/201tafsir/001001.Bqa");
        View bar = reader.findViewById(R.id.modeBar);
        // The mode bar shows only once the third file of the aya plays; the middle bar is hidden
        // meanwhile.
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.middleBar).getVisibility());
        TextView progress = reader.findViewById(R.id.progressText);
        // Position/duration as mm:ss; the 3000 ms length shows as 00:03.
        assertEquals("00:00/00:03", progress.getText().toString());
        click(reader, R.id.playToggle);
        assertFalse(G.helper.isPlaying());
        click(reader, R.id.playToggle);
        assertTrue(G.helper.isPlaying());
        android.widget.SeekBar seek = reader.findViewById(R.id.progressSeekBar);
        // Progress is in milliseconds: 1000 followed by the stop-tracking callback seeks to 1 s.
        seek.setProgress(1000);
        shadowOf(seek).getOnSeekBarChangeListener().onStopTrackingTouch(seek);
        idle();
        assertEquals(1000, G.helper.getCurrentPosition());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        // After a further 1000 ms, rounding may show either 1 or 2 seconds, so the regex allows
        // both.
        assertTrue(progress.getText().toString(), progress.getText().toString().matches("00:0[12]/00:03"));
        // The repeat button closes the bar and stops playback.
        click(reader, R.id.repeatButton);
        assertEquals(View.GONE, bar.getVisibility());
        assertFalse(G.helper.isPlaying());
        // spoken translation only, by Makarem
        AppSettings.setPlayMode(11);
        AppSettings.setTransTypeName("fa_makarem");
        click(reader, R.id.playerPanel);
        waitPlaying("/4fa_makarem/001001.Bqa");
        // In this mode aya 2's translation follows aya 1's directly, with no recitation file
        // between them.
        next("/4fa_makarem/001002.Bqa");
    }

    @Test
    public void mediaNotificationActionsDoWhatTheySay() throws Exception {
        serve(HOST + "Parhizgar_32kbps");
        QuranActivity reader = openReader();
        click(reader, R.id.playerPanel);
        waitPlaying("/001001.Bqa");
        // Cleared so that deliver picks up only the intent that each notification action starts.
        shadowOf(app()).clearStartedServices();
        // Playing shows three actions; paused shows Play and Stop.
        Notification n = notification("Next,Pause,Previous");
        send(n, "Pause");
        assertFalse(G.helper.isPlaying());
        n = notification("Play,Stop");
        send(n, "Play");
        assertTrue(G.helper.isPlaying());
        n = notification("Next,Pause,Previous");
        send(n, "Next");
        waitPlaying("/001002.Bqa");
        // n still holds the playing notification, so its Previous action can be reused after Next.
        send(n, "Previous");
        waitPlaying("/001001.Bqa");
        // its tap opens the reader
        n.contentIntent.send();
        Intent open = shadowOf(app()).getNextStartedActivity();
        assertEquals(QuranActivity.class.getName(), open.getComponent().getClassName());
        send(n, "Pause");
        send(notification("Play,Stop"), "Stop");
        // Stop ends the foreground state and removes notification 101.
        assertTrue(shadowOf(QuranActivity.audioService).isForegroundStopped());
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(null, shadowOf(nm).getNotification(101));
    }

    static void key(int code) {
        // Sends a media-button broadcast with a key-down event. idle lets it be received, and
        // deliver then passes the service intent it started.
        app().sendBroadcast(new Intent(Intent.ACTION_MEDIA_BUTTON)
                .putExtra(Intent.EXTRA_KEY_EVENT, new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, code)));
        idle();
        deliver();
    }

    @Test
    public void mediaButtonsAndBecomingNoisy() throws Exception {
        serve(HOST + "Parhizgar_32kbps");
        QuranActivity reader = openReader();
        // each broadcast moves Robolectric's clock on by most of a second: longer files
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        click(reader, R.id.playerPanel);
        waitPlaying("/001001.Bqa");
        shadowOf(app()).clearStartedServices();
        // The becoming-noisy broadcast pauses playback through the same service path as a key.
        app().sendBroadcast(new Intent(AudioManager.ACTION_AUDIO_BECOMING_NOISY));
        idle();
        deliver();
        assertFalse(G.helper.isPlaying());
        // The headset hook toggles: here it resumes; PLAY_PAUSE then pauses.
        key(android.view.KeyEvent.KEYCODE_HEADSETHOOK);
        assertTrue(G.helper.isPlaying());
        key(android.view.KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
        assertFalse(G.helper.isPlaying());
        key(android.view.KeyEvent.KEYCODE_MEDIA_PLAY);
        assertTrue(G.helper.isPlaying());
        key(android.view.KeyEvent.KEYCODE_MEDIA_PAUSE);
        assertFalse(G.helper.isPlaying());
        key(android.view.KeyEvent.KEYCODE_MEDIA_PLAY);
        // Play first, so that NEXT acts on a playing player.
        key(android.view.KeyEvent.KEYCODE_MEDIA_NEXT);
        waitPlaying("/001002.Bqa");
        key(android.view.KeyEvent.KEYCODE_MEDIA_PREVIOUS);
        waitPlaying("/001001.Bqa");
        notification("Next,Pause,Previous");
        // Stop also resets the play button to its play icon.
        key(android.view.KeyEvent.KEYCODE_MEDIA_STOP);
        assertTrue(shadowOf(QuranActivity.audioService).isForegroundStopped());
        assertFalse(G.helper.isPlaying());
        assertEquals(R.drawable.play_icon, image(reader.findViewById(R.id.playBtn)));
    }

    @Test
    public void audioFocusLossPausesAndGainResumes() throws Exception {
        serve(HOST + "Parhizgar_32kbps");
        QuranActivity reader = openReader();
        click(reader, R.id.playerPanel);
        waitPlaying("/001001.Bqa");
        notification("Next,Pause,Previous");
        AudioManager am = (AudioManager) app().getSystemService(Context.AUDIO_SERVICE);
        // Takes the listener from the app's latest focus request, so focus changes can be driven
        // by hand.
        AudioManager.OnAudioFocusChangeListener focus = shadowOf(am).getLastAudioFocusRequest().listener;
        // A transient loss pauses playback; a later gain resumes it and restores the playing
        // controls and notification.
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);
        idle();
        assertFalse(G.helper.isPlaying());
        notification("Play,Stop");
        focus.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        idle();
        assertTrue(G.helper.isPlaying());
        assertEquals(R.drawable.pause_icon, image(reader.findViewById(R.id.playBtn)));
        assertEquals(2, reader.findViewById(R.id.mainControl).getTag());
        notification("Next,Pause,Previous");
    }

    @Test
    public void notificationPlayAfterTheTafsirBarStoppedPlaysAgain() throws Exception {
        // The mode value 21 plays only the tafsir file of each aya.
        AppSettings.setPlayMode(21);                    // tafsir only
        serve(HOST + "tafsir_32kbps");
        QuranActivity reader = openReader();
        click(reader, R.id.playerPanel);
        waitPlaying("/201tafsir/001001.Bqa");
        click(reader, R.id.playToggle);
        // The paused notification is kept so its Play action can be fired after the stop below.
        Notification paused = notification("Play,Stop");
        click(reader, R.id.repeatButton);
        assertFalse(G.helper.isPlaying());
        shadowOf(app()).clearStartedServices();
        send(paused, "Play");
        // the stopped file plays again (the player's own source; stop cleared the recorded one)
        assertTrue(G.helper.isPlaying());
        // Compares the shadow's data source with the local file under G.audioDir, not with the URL
        // it was fetched from.
        assertEquals(org.robolectric.shadows.util.DataSource.toDataSource(G.audioDir + "201tafsir/001001.Bqa"), shadowOf(G.helper).getDataSource());
    }

    @Test
    public void headsetButtonBeforeAnythingPlayedStartsThePage() throws Exception {
        serve(HOST + "Parhizgar_32kbps");
        openReader();
        shadowOf(app()).clearStartedServices();
        // No playback has happened yet, so the hook starts the page from aya 1.
        key(android.view.KeyEvent.KEYCODE_HEADSETHOOK);
        waitPlaying("/001001.Bqa");
    }

    @Test
    public void rangeEndsByAyaPageHizbJuzAndNoLimit() throws Exception {
        serve(HOST + "Parhizgar_32kbps");
        QuranActivity reader = openReader();
        click(reader, R.id.playerPanel);
        waitPlaying("/001001.Bqa");
        next("/001002.Bqa");
        // Stops at aya 2 before opening the panel, so "this aya" means aya 2.
        click(reader, R.id.playerPanel);
        assertTrue(reader.findViewById(R.id.playerPanel).performLongClick());
        settle();
        TextView title = reader.findViewById(R.id.panelTitle);
        View from = reader.findViewById(R.id.dragSpinner1), to = reader.findViewById(R.id.dragSpinner2);
        pick(from, 0);                                      // this aya
        // Before any end row is picked, the title already shows a far end for the range.
        assertEquals("از آیه ٢ سوره الفاتحة تا آیه ٦ سوره الناس", title.getText().toString());
        pick(to, 1);                                        // to the end of the page
        assertEquals("از آیه ٢ سوره الفاتحة تا آیه ٧ سوره الفاتحة", title.getText().toString());
        pick(from, 1);                                      // from the start of the page
        assertEquals("از آیه ١ سوره الفاتحة تا آیه ٧ سوره الفاتحة", title.getText().toString());
        // The hizb end reaches into sura 2; the juz end, picked next, reaches further.
        pick(to, 3);                                        // to the end of the hizb
        assertEquals("از آیه ١ سوره الفاتحة تا آیه ٣٠ سوره البقرة", title.getText().toString());
        pick(to, 4);                                        // to the end of the juz
        // Changing the start row to hizb or juz does not move the juz end.
        pick(from, 4);
        assertEquals("از آیه ١ سوره الفاتحة تا آیه ١٤١ سوره البقرة", title.getText().toString());
        pick(from, 3);
        assertEquals("از آیه ١ سوره الفاتحة تا آیه ١٤١ سوره البقرة", title.getText().toString());
        pick(to, 0);                                        // no limit
        // Row 0 of the end spinner disables the range limit, and the title goes back to the far
        // end shown at first.
        assertFalse(QuranActivity.readingPosition.enabled);
        assertEquals("از آیه ١ سوره الفاتحة تا آیه ٦ سوره الناس", title.getText().toString());
    }
}
