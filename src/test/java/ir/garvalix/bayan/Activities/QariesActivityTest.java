/*
 * Robolectric tests of QariesActivity, opened from the menu, with LocalHosts serving recitation
 * files under HOST. open() launches the menu and runs a setup step once G's setup is done. It then
 * opens the screen and waits until the grid has 114 suras, one card exists per entry of G.audios,
 * and the progress panel is gone. Audio lives in G.audioDir + qari + name, one file per aya named
 * by a three-digit sura and a three-digit aya. The download queue is the d_queue table, keyed
 * "qari_sura". until() advances the main clock and sleeps in turns so background downloads, moves
 * and zips can finish.
 */
package ir.garvalix.bayan.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.LocalHosts;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.models.SuraStatus;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reciters screen, opened from the menu: reciters, qualities, sura grid, downloads, zips, storage, hint. */
@RunWith(RobolectricTestRunner.class)
public class QariesActivityTest {
    /**
     * Served files are named like "001001.mp3" and are saved on the device as ".Bqa".
     */
    static final String HOST = "http://dl.recitations.example/audio/Parhizgar_32kbps/";

    @Before
    public void hosts() throws Exception {
        // Runs before every test so that the LocalHosts.put calls inside tests are served.
        LocalHosts.start();
    }

    /** Runs posted work (advancing the clock) and waits for background threads until the check holds. */
    static void until(BooleanSupplier check) throws InterruptedException {
        // The deadline is 30 s of wall time. Each round advances the main clock 400 ms so delayed
        // posts and animations run, checks, then sleeps 50 ms for background threads. A timeout
        // throws rather than asserting.
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            if (check.getAsBoolean()) return;
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Lets setup steps throw checked exceptions such as IOException, which Runnable does not
     * allow.
     */
    interface Step { void run() throws Exception; }

    /** Launches the app, runs `before` once G's setup is done, then opens the reciters screen from the menu. */
    static QariesActivity open(Step before) throws Exception {
        Activity menu = MenuActivityTest.launch();
        before.run();
        final QariesActivity a = (QariesActivity) MenuActivityTest.clickAndStart(menu, R.id.menuQariesButton, QariesActivity.class);
        // 114 is the number of suras in the grid.
        until(() -> a.quariesGrid != null && a.quariesGrid.getAdapter() != null && a.quariesGrid.getAdapter().getCount() == 114
                && a.cardContainer.getChildCount() == G.audios.size()
                && a.progressPanel.getVisibility() == View.GONE); // the list's load (and its fade-in) is done
        return a;
    }

    static void hintSeen() {
        // Marks the first-run hint as seen so no showcase covers the screen; firstRunHint leaves
        // this unset.
        G.prefs.edit().putBoolean("intromarksShow", true).commit();
    }

    static File qariDir(int qari, String name) {
        // For example, reciter 1 "Parhizgar" gives G.audioDir + "1Parhizgar/".
        return new File(G.audioDir + qari + name + "/");
    }

    static File file(File dir, String name, int size) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        // Writes size zero bytes. Size matters to the cleanup: 2048 bytes is kept, while 10 bytes
        // is deleted in brokenFilesAreDeletedAtStartAndAfterAReciterChange.
        Files.write(f.toPath(), new byte[size]);
        return f;
    }

    static int queued(String key) {
        // A null key counts the whole queue; otherwise only rows whose qura_sura equals the key,
        // such as "1_4".
        Cursor c = G.userDb.rawQuery("SELECT count(*) FROM d_queue" + (key == null ? "" : " WHERE qura_sura=?"),
                key == null ? null : new String[]{key});
        c.moveToFirst();
        int n = c.getInt(0);
        c.close();
        return n;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The grid row of sura position pos, as shown. */
    static View suraRow(QariesActivity a, int pos) {
        // Builds a fresh row through the adapter rather than finding the child on screen. The
        // click is taken by its qub_parent view.
        View row = a.quariesAdapter.getView(pos, null, a.quariesGrid);
        return row.findViewById(R.id.qub_parent);
    }

    static void dialogButton(int which) {
        // The latest dialog must be an AlertDialog, or the cast fails.
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(d);
        d.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static String dialogMessage() {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        return ((TextView) d.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void chooseReciterAndPlayItsSample() throws Exception {
        final QariesActivity a = open(QariesActivityTest::hintSeen);
        assertEquals(1, a.currentQari);
        // the card of reciter 2 (type 1) is chosen and stored; reciter 4 (type 3) is shown but not stored
        a.cardContainer.getChildAt(1).performClick();
        until(() -> a.currentQari == 2);
        assertEquals(2, AppSettings.getActiveQari());
        // its sura grid is shown again before the next card is chosen
        until(() -> a.listPanel.getVisibility() == View.VISIBLE && a.listPanel.getAnimation() == null
                && a.quariesGrid.getAdapter() == a.quariesAdapter);
        a.cardContainer.getChildAt(3).performClick();
        until(() -> a.currentQari == 4);
        assertEquals(2, AppSettings.getActiveQari());

        // Every data source reports a 500 ms duration, so the sample can be prepared and played.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
        click(a, R.id.play_button);
        assertTrue(G.helper.isPlaying());
    }

    @Test
    public void chooseDownloadQuality() throws Exception {
        final QariesActivity a = open(QariesActivityTest::hintSeen);
        // reciter 1 has 32 and 64 kbps: the panel shows two choices
        until(() -> a.qualityPanel.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.quality_three).getVisibility());
        click(a, R.id.quality_two);
        assertEquals(64, AppSettings.getDefaultQuality(1));
        click(a, R.id.quality_one_text);
        assertEquals(32, AppSettings.getDefaultQuality(1));
        // reciter 3 has one quality: no panel
        a.cardContainer.getChildAt(2).performClick();
        until(() -> a.currentQari == 3 && a.qualityPanel.getVisibility() == View.GONE);
    }

    @Test
    public void suraGridStatesAndTaps() throws Exception {
        final QariesActivity a = open(() -> {
            hintSeen();
            File dir = qariDir(1, "Parhizgar");
            // Seven ayas of sura 1 make it DOWNLOADED. One aya of sura 2 makes it PARTIAL. The
            // queue row "1_3" makes sura 3 QUEUED, and sura 4 has nothing.
            for (int i = 1; i <= 7; i++) file(dir, "00100" + i + ".Bqa", 2048);
            file(dir, "002001.Bqa", 2048);
            G.userDb.execSQL("INSERT INTO d_queue (qari,sura,qura_sura) VALUES(?,?,?)", new Object[]{1, 3, "1_3"});
        });
        assertEquals(SuraStatus.DOWNLOADED, a.suras.get(0).status);
        assertEquals(SuraStatus.PARTIAL, a.suras.get(1).status);
        assertEquals(SuraStatus.QUEUED, a.suras.get(2).status);
        assertEquals(SuraStatus.NOT_DOWNLOADED, a.suras.get(3).status);

        // a tap queues a sura, a second tap unqueues it
        suraRow(a, 3).performClick();
        until(() -> queued("1_4") == 1);
        assertEquals(SuraStatus.QUEUED, a.suras.get(3).status);
        suraRow(a, 3).performClick();
        until(() -> queued("1_4") == 0);
        assertEquals(SuraStatus.NOT_DOWNLOADED, a.suras.get(3).status);

        // a downloaded sura asks, then deletes its files
        suraRow(a, 0).performClick();
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The deletion is awaited by listing the files of sura 1, whose names start with "001".
        until(() -> qariDir(1, "Parhizgar").list((d, n) -> n.startsWith("001")).length == 0);
        assertEquals(SuraStatus.NOT_DOWNLOADED, a.suras.get(0).status);

        // queue all, then unqueue all
        click(a, R.id.toggle_button);
        until(() -> queued(null) == 114);
        click(a, R.id.toggle_button);
        until(() -> queued(null) == 0);
    }

    @Test
    public void downloadQueueFetchesEachSuraWithItsNotification() throws Exception {
        // The host serves all seven ayas of sura 1 and ayas 2 to 4 of sura 112. Aya 1 of sura 112
        // is already on the device.
        for (int i = 1; i <= 7; i++) LocalHosts.put(HOST + "00100" + i + ".mp3", new byte[3000]);
        for (int i = 2; i <= 4; i++) LocalHosts.put(HOST + "11200" + i + ".mp3", new byte[3000]);
        final QariesActivity a = open(() -> {
            hintSeen();
            // sura 112's first aya is on the device already (the host lacks it)
            file(qariDir(1, "Parhizgar"), "112001.Bqa", 2048);
            G.userDb.execSQL("INSERT INTO d_queue (qari,sura,qura_sura) VALUES(?,?,?)", new Object[]{1, 1, "1_1"});
            G.userDb.execSQL("INSERT INTO d_queue (qari,sura,qura_sura) VALUES(?,?,?)", new Object[]{1, 112, "1_112"});
        });
        click(a, R.id.downloads_tab);
        assertEquals(View.VISIBLE, a.findViewById(R.id.panel_queue).getVisibility());
        assertEquals(2, a.queueList.getAdapter().getCount());

        // start, then pause at once: the queue stays
        a.findViewById(R.id.button_start_download).performClick();
        click(a, R.id.button_start_download);
        assertTrue(G.downloadService.idle);
        assertEquals("شروع", a.actionText.getText().toString());
        // Real sleep plus 500 ms of clock would let any download that had slipped through finish;
        // both queue rows must still be there.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, queued(null));

        // start again: both suras are fetched, each finished row leaves the queue; while the next
        // sura is fetched the service is busy, so the button pauses rather than starting it twice
        click(a, R.id.button_start_download);
        // Main-thread tasks run one at a time, so the check can catch the moment sura 1's row has
        // gone while sura 112 is still queued and the service is busy.
        while (queued("1_1") == 1) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) shadowOf(Looper.getMainLooper()).runOneTask();
            else Thread.sleep(10);
        }
        assertEquals(1, queued("1_112"));
        assertFalse(G.downloadService.idle);
        until(() -> queued(null) == 0);
        File dir = qariDir(1, "Parhizgar");
        // Each served 3000-byte .mp3 is saved with the same size as a .Bqa file.
        for (int i = 1; i <= 7; i++) assertEquals(3000, new File(dir, "00100" + i + ".Bqa").length());
        for (int i = 2; i <= 4; i++) assertEquals(3000, new File(dir, "11200" + i + ".Bqa").length());
        until(() -> a.findViewById(R.id.panel_empty_download).getVisibility() == View.VISIBLE);

        // the notification: count, percent, speed; its tap opens the download tab
        Notification n = G.downloadService.notification.build();
        String text = n.extras.getCharSequence(Notification.EXTRA_TEXT).toString();
        // The text format is done/total | percent% | speed kbps.
        assertTrue(text, text.matches("4/4 \\| 100% \\| \\d+ kbps"));
        // The notification's PendingIntent reopens QariesActivity; a new instance built from it
        // opens on the download tab.
        Intent reopen = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(QariesActivity.class.getName(), reopen.getComponent().getClassName());
        final QariesActivity b = Robolectric.buildActivity(QariesActivity.class, reopen).setup().get();
        until(() -> b.activeTab == TabType.DOWNLOAD && b.emptyDownloadPanel.getVisibility() == View.VISIBLE);

        // clear empties the queue
        G.userDb.execSQL("INSERT INTO d_queue (qari,sura,qura_sura) VALUES(?,?,?)", new Object[]{1, 2, "1_2"});
        click(a, R.id.button_clear_queue);
        assertEquals(0, queued(null));
        assertEquals(0, QariesActivity.downloadQueue.size());
    }

    @Test
    public void brokenFilesAreDeletedAtStartAndAfterAReciterChange() throws Exception {
        final File[] kept = new File[2];
        final File[] broken = new File[4];
        final QariesActivity a = open(() -> {
            hintSeen();
            File dir = qariDir(1, "Parhizgar");
            kept[0] = file(dir, "001001.Bqa", 2048);
            // An .mp3 in the audio directory, a 10-byte .Bqa and a .Bqa named "x" are all deleted,
            // while the 2048-byte "001001.Bqa" stays.
            broken[0] = file(dir, "001002.mp3", 2048);
            broken[1] = file(dir, "001003.Bqa", 10);
            broken[2] = file(dir, "x.Bqa", 2048);
        });
        until(() -> !broken[0].exists() && !broken[1].exists() && !broken[2].exists());
        assertTrue(kept[0].exists());
        File dir2 = qariDir(2, "Abdul_Basit");
        kept[1] = file(dir2, "001001.Bqa", 2048);
        // A .part file under reciter 2 is removed once reciter 2 is chosen.
        broken[3] = file(dir2, "001001.Bqa.part", 500);
        a.cardContainer.getChildAt(1).performClick();
        until(() -> a.currentQari == 2 && !broken[3].exists());
        assertTrue(kept[1].exists());
    }

    /** Waits for a background thread without running the main thread's posted work. */
    static void offMain(BooleanSupplier check) throws InterruptedException {
        // 3000 rounds of 10 ms make about 30 s. The main looper is never run here, so main-thread
        // posts stay pending while the background thread works.
        for (int i = 0; !check.getAsBoolean(); i++) {
            if (i == 3000) throw new AssertionError("timed out");
            Thread.sleep(10);
        }
    }

    @Test
    public void aReopenedScreenLeavesTheRunningDownloadAlone() throws Exception {
        for (int i = 1; i <= 5; i++) LocalHosts.put(HOST + "11300" + i + ".mp3", new byte[3000]);
        for (int i = 1; i <= 4; i++) LocalHosts.put(HOST + "11200" + i + ".mp3", new byte[3000]);
        final QariesActivity a = open(() -> {
            hintSeen();
            G.userDb.execSQL("INSERT INTO d_queue (qari,sura,qura_sura) VALUES(?,?,?)", new Object[]{1, 113, "1_113"});
        });
        File dir = qariDir(1, "Parhizgar");
        // part is the first aya being written for sura 113; broken is a stray .mp3 that the
        // cleanup should remove.
        File part = new File(dir, "113001.Bqa.part"), broken = file(dir, "113001.mp3", 2048);
        // the first file is fetched and waits for its rename when the notification reopens the screen
        a.findViewById(R.id.button_start_download).performClick();
        // Once the .part holds all 3000 bytes, the screen is reopened as from the notification:
        // create() only, with the "notifi" extra. Its cleanup removes the .mp3 but not the running
        // download's .part.
        offMain(() -> part.length() == 3000);
        Robolectric.buildActivity(QariesActivity.class, new Intent(a, QariesActivity.class)
                .putExtra("qari", false).putExtra("notifi", true)).create();
        offMain(() -> !broken.exists());
        assertTrue(part.exists());
        // and so does the cleanup after a reciter change
        file(dir, "113001.mp3", 2048);
        // A direct call to the cleanup that runs after a reciter change must also spare the .part.
        a.deleteBrokenFiles();
        offMain(() -> !broken.exists());
        assertTrue(part.exists());
        until(() -> queued(null) == 0);
        for (int i = 1; i <= 5; i++) assertTrue(new File(dir, "11300" + i + ".Bqa").exists());

        // a file lost before its rename fails the download: the sura stays queued
        suraRow(a, 111).performClick();
        File part2 = new File(dir, "112001.Bqa.part");
        offMain(() -> part2.length() == 3000);
        assertTrue(part2.delete());
        until(() -> G.downloadService.idle);
        assertEquals(1, queued("1_112"));
    }

    @Test
    public void aSuraFinishedOnTheContentsTabKeepsTheGridRows() throws Exception {
        for (int i = 1; i <= 4; i++) LocalHosts.put(HOST + "11200" + i + ".mp3", new byte[3000]);
        final QariesActivity a = open(QariesActivityTest::hintSeen);
        // The grid's adapter is kept so the test can tell when the grid is given a new one after
        // the sura finishes.
        final Object first = a.quariesGrid.getAdapter();
        // queued from the reciters tab (it starts at once), it finishes while the contents tab is shown
        suraRow(a, 111).performClick();
        a.findViewById(R.id.panel_contents_tab).performClick();
        until(() -> a.quariesGrid.getAdapter() != first);
        assertEquals(SuraStatus.DOWNLOADED, a.suras.get(111).status);
        // rows and header a tenth of the grid, as on the reciters tab
        int height = a.quariesGrid.getHeight() / 10;
        assertTrue(height > 0);
        assertEquals(height, suraRow(a, 0).getLayoutParams().height);
        assertEquals(height, a.findViewById(R.id.queue_layout).getLayoutParams().height);
    }

    static File zip(File zip, String... entries) throws Exception {
        zip.getParentFile().mkdirs();
        // Each entry holds 2048 zero bytes. Entry names such as "2Abdul_Basit/001001.Bqa" match
        // the audio directory layout.
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        for (String e : entries) {
            out.putNextEntry(new ZipEntry(e));
            out.write(new byte[2048]);
            out.closeEntry();
        }
        out.close();
        return zip;
    }

    @Test
    public void importAudioZipPickedOrFromExternalDir() throws Exception {
        final QariesActivity a = open(QariesActivityTest::hintSeen);
        click(a, R.id.panel_contents_tab);
        // without the storage permission: the picker
        click(a, R.id.button_import);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        Intent chooser = shadowOf(a).getNextStartedActivityForResult().intent;
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File picked = zip(new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.zip"), "2Abdul_Basit/001001.Bqa");
        shadowOf(a).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // The follow-up dialog's message contains the asserted text. Answering it with the
        // negative button keeps the picked zip.
        until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && dialogMessage().contains("حذف فایل زیپ"));
        assertTrue(new File(qariDir(2, "Abdul_Basit"), "001001.Bqa").exists());
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(picked.exists());

        // with it: the zip found in externalDir, deleted after the import
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With the permission, the dialog names a quran.zip found in G.externalDir. Both entries
        // are imported, and the positive answer to the follow-up deletes the zip.
        File found = zip(new File(G.externalDir, "quran.zip"), "3Minshawy/001001.Bqa", "3Minshawy/001002.Bqa");
        click(a, R.id.button_import);
        assertTrue(dialogMessage().contains("quran.zip"));
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        until(() -> dialogMessage().contains("حذف فایل زیپ"));
        assertEquals(2, qariDir(3, "Minshawy").list().length);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        assertFalse(found.exists());
    }

    @Test
    public void exportAllAudioToFilesZipAndShareIt() throws Exception {
        final QariesActivity a = open(() -> {
            hintSeen();
            file(qariDir(1, "Parhizgar"), "001001.Bqa", 2048);
            file(qariDir(2, "Abdul_Basit"), "001001.Bqa", 2048);
        });
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        click(a, R.id.panel_contents_tab);
        click(a, R.id.button_export);
        dialogButton(DialogInterface.BUTTON_POSITIVE);
        // The export writes G.externalDir/files.zip with one folder per reciter. The negative
        // button on the final dialog then opens a share chooser for it.
        until(() -> dialogMessage().contains("files.zip"));
        java.util.zip.ZipFile z = new java.util.zip.ZipFile(new File(G.externalDir, "files.zip"));
        assertNotNull(z.getEntry("1Parhizgar/001001.Bqa"));
        assertNotNull(z.getEntry("2Abdul_Basit/001001.Bqa"));
        z.close();
        dialogButton(DialogInterface.BUTTON_NEGATIVE);
        Intent chooser = shadowOf(a).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/zip", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI under the app's fileprovider authority, not a file URI.
        assertTrue(uri.toString(), uri.toString().startsWith("content://ir.garvalix.bayan.fileprovider/") && uri.toString().endsWith("files.zip"));
    }

    @Test
    public void storageLocationShownAndMoved() throws Exception {
        final File[] f = new File[1];
        final QariesActivity a = open(() -> {
            hintSeen();
            org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
            // The 2 MiB file is what the size text reports, as the figure asserted below.
            f[0] = file(qariDir(1, "Parhizgar"), "001001.Bqa", 2 * 1024 * 1024);
        });
        click(a, R.id.panel_contents_tab);
        until(() -> a.downloadSizeText.getText().toString().contains("٢ مگابایت"));
        assertEquals(G.audioDir, a.storageText.getText().toString());
        String from = G.audioDir;
        // Registers 100000 free blocks for external storage so the move has room.
        org.robolectric.shadows.ShadowStatFs.registerStats(android.os.Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        click(a, R.id.button_storage);
        android.support.v7.app.AlertDialog d = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        // the external storage: it asks for the permission first (request 1)
        d.getListView().performItemClick(d.getListView().getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(a).getLastRequestedPermission().requestCode);
        a.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{0});
        until(() -> !G.audioDir.equals(from));
        // After the move, G.audioDir ends with "/Quran_Bayn/audio/", the file exists there, and
        // the old copy is gone.
        assertTrue(G.audioDir, G.audioDir.endsWith("/Quran_Bayn/audio/"));
        assertEquals(G.audioDir, a.storageText.getText().toString());
        assertTrue(new File(G.audioDir + "1Parhizgar/001001.Bqa").exists());
        assertFalse(f[0].exists());
    }

    @Test
    public void firstRunHint() throws Exception {
        final File[] f = new File[1];
        // hintSeen is not called here, so the screen shows its first-run hint and sets
        // "intromarksShow".
        final QariesActivity a = open(() -> f[0] = file(qariDir(1, "Parhizgar"), "001001.Bqa", 2048));
        until(() -> !f[0].exists());
        assertTrue(G.prefs.getBoolean("intromarksShow", false));
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // The hint is the last child of the decor view. Hiding it removes it, and the next
        // showcase takes its place as the last child.
        MaterialShowcaseView first = (MaterialShowcaseView) decor.getChildAt(decor.getChildCount() - 1);
        until(() -> first.getVisibility() == View.VISIBLE);
        first.hide();
        until(() -> first.getParent() == null && decor.getChildAt(decor.getChildCount() - 1) instanceof MaterialShowcaseView);
    }
}
