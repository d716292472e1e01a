/*
 * Tests the settings screen by reaching it as a user would, from the launcher's menu, and then
 * checking what each control stores in G.prefs and shows on screen. openFromMenu builds the menu
 * activity on its first call and keeps it in the menu field. Each call clicks a menu button and
 * builds the activity named by the intent that click recorded. The helpers send touch events, tap
 * spinner drop-downs, work the colour picker and storage dialogs, deliver permission results, and
 * look for the app's own toast views in the activity's view tree. The storage tests and the reader
 * test wait on real threads, so they alternate real sleeps with looper runs, and the last test
 * reopens the reader to see the saved settings applied.
 */
package ir.garvalix.bayan.Activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import de.keyboardsurfer.android.widget.crouton.Crouton;

import ir.garvalix.bayan.AppStart;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Views.AnimSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** SettingActivity as a user reaches it: launcher, menu, the settings button. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {
    /**
     * Set on the first openFromMenu call and reused by later calls and by readerTexts. JUnit makes
     * a new instance for each test, so every test starts with null and launches its own menu.
     * readerTexts does not check for null, so it needs an earlier openFromMenu.
     */
    Activity menu;

    /**
     * Runs only the main-looper tasks already due, without moving the clock. Delayed tasks such as
     * toast timeouts or long-press repeats stay queued.
     */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Moves the main looper's clock forward by ms and runs every task that falls due on the way.
     * The long-press and toast checks depend on this, because time does not pass by itself.
     */
    static void wait(int ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Runs before each test, so no crouton left pending by an earlier test shows over this one's
     * screens.
     */
    @Before
    public void clearToasts() {
        Crouton.cancelAllCroutons();
    }

    /** Starts the launcher activity and, from its menu, the activity the button opens. */
    Activity openFromMenu(int button, Class<? extends Activity> expected) throws Exception {
        // Only the first call launches the menu. Later calls in the same test click on that same
        // instance, so its started-activity queue must be cleared before each click.
        if (menu == null) {
            AppStart.waitForSetup();
            // Matches what a home launcher sends: ACTION_MAIN with CATEGORY_LAUNCHER, aimed at
            // this app's package.
            Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setPackage(RuntimeEnvironment.getApplication().getPackageName());
            menu = Robolectric.buildActivity(MenuActivity.class, main).setup().get();
            idle();
        }
        // getNextStartedActivity takes intents from a queue. Without this clear, an intent started
        // earlier (one the menu started on launch, or one from a previous click) would be returned
        // instead of the one from this click.
        shadowOf(menu).clearNextStartedActivities();
        menu.findViewById(button).performClick();
        idle();
        Intent next = shadowOf(menu).getNextStartedActivity();
        // If the click started nothing, next is null and this line throws NullPointerException
        // rather than giving an assertion message.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Uses the menu's own intent so its extras reach the new activity. setup() takes it
        // through create, start and resume, so its views are laid out before the test reads them.
        Activity a = Robolectric.buildActivity(expected, next).setup().get();
        idle();
        return a;
    }

    SettingActivity openSettings() throws Exception {
        return (SettingActivity) openFromMenu(R.id.menuSettingsButton, SettingActivity.class);
    }

    /**
     * Down time and event time are the same. The coordinates are in v's own frame because the
     * event goes straight to v, so (5, 5) is near its top-left corner.
     */
    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    /** Opens the spinner's drop-down with a tap and taps the row. */
    static void pick(Activity a, int spinnerId, int row) {
        // The spinner opens on a real down/up pair rather than performClick, which goes through
        // the spinner's own touch handling.
        AnimSpinner spinner = (AnimSpinner) a.findViewById(spinnerId);
        touch(spinner, MotionEvent.ACTION_DOWN, 5, 5);
        touch(spinner, MotionEvent.ACTION_UP, 5, 5);
        idle();
        // Takes the most recent popup window the application recorded as the drop-down, and its
        // content view as the list of rows.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = (ListView) popup.getContentView();
        // getChildAt counts laid-out children, so row is both the child index and the adapter
        // position only while the list shows its first row at the top.
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        idle();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the app's own toast (AppUtils.showCustomToast) with this text on the activity. */
    static void assertToast(Activity a, String text) {
        // Checks up to 50 times with 100 ms clock steps, about 5 s of looper time. seen is cleared
        // on each pass, so the failure message lists only the toasts found on the last one.
        java.util.List<String> seen = new java.util.ArrayList<>();
        for (int i = 0; i < 50; i++) {
            seen.clear();
            toasts(a.getWindow().getDecorView(), seen);
            if (seen.contains(text)) return;
            wait(100);
        }
        throw new AssertionError("no toast \"" + text + "\", only " + seen);
    }

    static void toasts(View v, java.util.List<String> out) {
        // Counts every view with this id at any depth, casting it to TextView. The custom toast is
        // looked for inside the activity's decor view.
        if (v.getId() == R.id.toast_textview) out.add(((TextView) v).getText().toString());
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) toasts(((android.view.ViewGroup) v).getChildAt(i), out);
    }

    /**
     * Returns the raw stored object, so an assertion tells Integer from Float from Boolean. null
     * means the key is not stored at all.
     */
    static Object pref(String key) {
        return G.prefs.getAll().get(key);
    }

    @Test
    public void autoDownloadSwitchesOffAndOnAtOnce() throws Exception {
        // The checks follow each click directly, with no looper run, so both the preference and
        // the icon must change inside the click handler itself.
        SettingActivity s = openSettings();
        View icon = s.findViewById(R.id.autoDownloadIcon);
        s.findViewById(R.id.autoDownload).performClick();
        assertEquals(false, pref("autoDownload"));
        assertEquals(R.drawable.check_off, shadowOf(((android.widget.ImageView) icon).getDrawable()).getCreatedFromResId());
        s.findViewById(R.id.autoDownload).performClick();
        assertEquals(true, pref("autoDownload"));
        assertEquals(R.drawable.check_all, shadowOf(((android.widget.ImageView) icon).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void repeatCountStepsFromOneToUnlimitedAndIsSavedOnBack() throws Exception {
        // The count starts at 1 and minus does not go below it. A plus at 5 shows the unlimited
        // label and stores 6, and a minus from there returns to 5. The values are read from prefs
        // only after Back, and each reopening builds a fresh SettingActivity that reads them
        // again.
        SettingActivity s = openSettings();
        assertEquals("1", text(s, R.id.repeatCountText));
        s.findViewById(R.id.repeatDecrease).performClick();
        assertEquals("1", text(s, R.id.repeatCountText));
        for (int n = 2; n <= 5; n++) {
            s.findViewById(R.id.repeatIncrease).performClick();
            assertEquals(String.valueOf(n), text(s, R.id.repeatCountText));
        }
        s.onBackPressed();
        assertEquals(5, pref("repeatCount"));
        s = openSettings();
        assertEquals("5", text(s, R.id.repeatCountText));
        s.findViewById(R.id.repeatIncrease).performClick();
        assertEquals("نامحدود", text(s, R.id.repeatCountText));
        s.onBackPressed();
        assertEquals(6, pref("repeatCount"));
        s = openSettings();
        assertEquals("نامحدود", text(s, R.id.repeatCountText));
        s.findViewById(R.id.repeatDecrease).performClick();
        assertEquals("5", text(s, R.id.repeatCountText));
    }

    /** Tap steps by one; holding steps every 40 ms (aya) or 80 ms (translation) until release. */
    @Test
    public void textSizesStepOnTapAndRepeatWhileHeldThenSaveOnBack() throws Exception {
        SettingActivity s = openSettings();
        TextView aya = (TextView) s.findViewById(R.id.txtSampleText);
        TextView trans = (TextView) s.findViewById(R.id.translationText);
        float density = s.getResources().getDisplayMetrics().scaledDensity;
        // The display is the stored value plus 10 for the aya and plus 6 for the translation. Back
        // stores the shown size minus these offsets; for example, a shown size of 31 sp is saved
        // as 21.
        assertEquals(22f, aya.getTextSize() / density, 0.01);   // stored 12 + 10
        assertEquals(14f, trans.getTextSize() / density, 0.01); // stored 8 + 6

        s.findViewById(R.id.txtIncreaseSize).performClick();
        assertEquals(23f, aya.getTextSize() / density, 0.01);
        s.findViewById(R.id.translationDecreaseSize).performClick();
        assertEquals(13f, trans.getTextSize() / density, 0.01);

        View plus = s.findViewById(R.id.txtIncreaseSize);
        touch(plus, MotionEvent.ACTION_DOWN, 5, 5);
        // Waiting past the long-press timeout starts the repeat. 400 ms at one step per 40 ms is
        // about 10 steps, so the 6 to 10 range allows for when the first step lands.
        wait(android.view.ViewConfiguration.getLongPressTimeout() + 200);
        float held = aya.getTextSize() / density;
        assertTrue("long press started the repeat", held > 23f);
        wait(400);
        float grown = aya.getTextSize() / density - held;
        assertTrue("about one step each 40 ms: " + grown, grown >= 6 && grown <= 10);
        touch(plus, MotionEvent.ACTION_UP, 5, 5);
        float released = aya.getTextSize() / density;
        // After ACTION_UP, 400 more ms must not change the size: releasing stops the repeat.
        wait(400);
        assertEquals(released, aya.getTextSize() / density, 0.01);

        View minus = s.findViewById(R.id.translationDecreaseSize);
        touch(minus, MotionEvent.ACTION_DOWN, 5, 5);
        // The translation repeats every 80 ms, so 400 ms is about 5 steps, and the range is 3 to
        // 5.
        wait(android.view.ViewConfiguration.getLongPressTimeout() + 200);
        float transHeld = trans.getTextSize() / density;
        assertTrue(transHeld < 13f);
        wait(400);
        float shrunk = transHeld - trans.getTextSize() / density;
        assertTrue("about one step each 80 ms: " + shrunk, shrunk >= 3 && shrunk <= 5);
        touch(minus, MotionEvent.ACTION_UP, 5, 5);
        float transReleased = trans.getTextSize() / density;
        wait(400);
        assertEquals(transReleased, trans.getTextSize() / density, 0.01);

        s.onBackPressed();
        assertEquals(released - 10, (Float) pref("ayaTextSize"), 0.01);
        assertEquals(transReleased - 6, (Float) pref("transTextSize"), 0.01);
    }

    @Test
    public void viewTypeIsStoredAtOnceAndFifteenLinesTakesUthmanFontOnBack() throws Exception {
        SettingActivity s = openSettings();
        // Row 0 stores 1 and row 1 stores 3, so the stored values are not the row positions. The 3
        // still stored at Back is what sets ayaFontName to Uthman.
        assertEquals("سوره ای", ((TextView) ((AnimSpinner) s.findViewById(R.id.viewTypeSpinner)).getChildAt(1)).getText().toString());
        pick(s, R.id.viewTypeSpinner, 0);
        assertEquals(1, pref("pageViewType"));
        pick(s, R.id.viewTypeSpinner, 1);
        assertEquals(3, pref("pageViewType"));
        s.onBackPressed();
        assertEquals("Uthman", pref("ayaFontName"));
    }

    @Test
    public void ayaFontUthmanShowsItsImageAndTranslationFontIsApplied() throws Exception {
        SettingActivity s = openSettings();
        View image = s.findViewById(R.id.ayaPlaceHolderImage);
        TextView sample = (TextView) s.findViewById(R.id.txtSampleText);
        assertEquals(View.GONE, image.getVisibility());
        // Font row 0 stores Uthman. The image replaces the sample text only after the clock moves
        // by 1000 ms, so the switch is posted with a delay and is not instant.
        pick(s, R.id.fontSpinner, 0);
        assertEquals("Uthman", pref("ayaFontName"));
        wait(1000);
        assertEquals(View.VISIBLE, image.getVisibility());
        assertEquals(View.GONE, sample.getVisibility());
        pick(s, R.id.fontSpinner, 2);
        assertEquals("arabicNabi.ttf", pref("ayaFontName"));
        wait(1000);
        assertEquals(View.GONE, image.getVisibility());
        assertEquals(View.VISIBLE, sample.getVisibility());

        TextView trans = (TextView) s.findViewById(R.id.translationText);
        // The typefaces are compared by reference: picking BYekan.ttf must give the translation
        // view a different Typeface object.
        android.graphics.Typeface before = trans.getTypeface();
        pick(s, R.id.translationTextFontSpinner, 2);
        assertEquals("BYekan.ttf", pref("transFontName"));
        wait(1000);
        assertTrue(trans.getTypeface() != before);
    }

    @Test
    public void translationChoiceKeepsOnlyTheSpokenOnesInAyaLoopMode() throws Exception {
        SettingActivity s = openSettings();
        // With no playMode stored, row 2 simply stores fa_ansarian.
        pick(s, R.id.translationTypeSpinner, 2);
        assertEquals("fa_ansarian", pref("transTypeName"));
        s.onBackPressed();

        // commit writes the value before the next screen is built, so the new SettingActivity
        // reads playMode 2 when it starts.
        G.prefs.edit().putInt("playMode", 2).commit(); // translation and spoken translation
        s = openSettings();
        pick(s, R.id.translationTypeSpinner, 1);
        assertEquals("fa_fooladvand", pref("transTypeName"));
        // Under playMode 2, picking row 3 ends with fa_makarem stored and the app's toast shown,
        // while row 1 keeps fa_fooladvand.
        pick(s, R.id.translationTypeSpinner, 3);
        assertEquals("fa_makarem", pref("transTypeName"));
        assertToast(s, "ترجمه گویا تنها برای آیت الله العظمی مکارم و آقای فولادوند در دسترس است.");
    }

    @Test
    public void playModeBoxesKeepOneCheckedAndSpokenTranslationTakesMakarem() throws Exception {
        // A translation other than fa_makarem is stored first, so the test can see checking the
        // second box replace it.
        G.prefs.edit().putString("transTypeName", "fa_bahrampour").commit();
        SettingActivity s = openSettings();
        android.widget.CompoundButton first = (android.widget.CompoundButton) s.findViewById(R.id.translationCheckBox),
                second = (android.widget.CompoundButton) s.findViewById(R.id.ayaGoyaCheckBox),
                third = (android.widget.CompoundButton) s.findViewById(R.id.ayaAudioCheckBox);
        assertTrue(first.isChecked() && !second.isChecked() && !third.isChecked());
        // Unchecking the only checked box is refused: it stays checked, and a standard toast (read
        // through ShadowToast, unlike the custom toast) says at least one must be chosen.
        first.performClick();
        assertTrue(first.isChecked());
        assertEquals("حداقل باید یک مورد انتخاب شود.", ShadowToast.getTextOfLatestToast());

        second.performClick();
        assertEquals("fa_makarem", pref("transTypeName"));
        s.onBackPressed();
        assertEquals(2, pref("playMode"));

        s = openSettings();
        first = (android.widget.CompoundButton) s.findViewById(R.id.translationCheckBox);
        second = (android.widget.CompoundButton) s.findViewById(R.id.ayaGoyaCheckBox);
        third = (android.widget.CompoundButton) s.findViewById(R.id.ayaAudioCheckBox);
        assertTrue(first.isChecked() && second.isChecked() && !third.isChecked());
        // Checking the third box, then unchecking the first and second, leaves only the third box
        // checked, which Back stores as 21. The first and second boxes together had stored 2.
        third.performClick();
        first.performClick();
        second.performClick();
        s.onBackPressed();
        assertEquals(21, pref("playMode"));
    }

    /**
     * The swatch click opens the picker as a framework AlertDialog, which is taken as the latest
     * dialog shown.
     */
    static AlertDialog colourDialog(Activity a, int swatch) {
        a.findViewById(swatch).performClick();
        idle();
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        return d;
    }

    /**
     * The idle lets anything the button's listener posts run before the test reads prefs or views.
     */
    static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle();
    }

    /**
     * Assumes the swatch's background is a ColorDrawable, whose colour is the one picked.
     */
    static int background(Activity a, int id) {
        return ((ColorDrawable) a.findViewById(id).getBackground()).getColor();
    }

    /** Picks hue 180 (half way down the hue bar) at full saturation and value: cyan. */
    @Test
    public void coloursArePickedCancelledAndResetThroughThePicker() throws Exception {
        SettingActivity s = openSettings();
        TextView aya = (TextView) s.findViewById(R.id.txtSampleText);
        AlertDialog d = colourDialog(s, R.id.ayaTextColor);
        View hue = d.findViewById(R.id.ambilwarna_viewHue), square = d.findViewById(R.id.ambilwarna_viewSatBri);
        // Half the hue bar's height gives hue 180. Touching the square at (width, 0) gives full
        // saturation and full value, so the result is 0xff00ffff.
        touch(hue, MotionEvent.ACTION_DOWN, 5, hue.getMeasuredHeight() / 2f);
        touch(square, MotionEvent.ACTION_DOWN, square.getMeasuredWidth(), 0);
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xff00ffff, pref("ayaTextColor"));
        assertEquals(0xff00ffff, aya.getCurrentTextColor());
        assertEquals(0xff00ffff, background(s, R.id.ayaTextColor));

        d = colourDialog(s, R.id.ayaTextColor);
        square = d.findViewById(R.id.ambilwarna_viewSatBri);
        // (0, 0) in the square means no saturation and full value, which is white. The negative
        // button discards it and keeps cyan.
        touch(square, MotionEvent.ACTION_DOWN, 0, 0);
        press(d, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0xff00ffff, pref("ayaTextColor"));

        d = colourDialog(s, R.id.ayaTextColor);
        // The neutral button restores this colour's default, 0xff1d323c, and applies it to the
        // sample text as well.
        press(d, DialogInterface.BUTTON_NEUTRAL);
        assertEquals(0xff1d323c, pref("ayaTextColor"));
        assertEquals(0xff1d323c, aya.getCurrentTextColor());

        d = colourDialog(s, R.id.transActiveTextColor);
        square = d.findViewById(R.id.ambilwarna_viewSatBri);
        touch(square, MotionEvent.ACTION_DOWN, 0, 0);
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xffffffff, pref("transActiveTextColor"));
        assertEquals(0xffffffff, background(s, R.id.transActiveTextColor));
        d = colourDialog(s, R.id.transActiveTextColor);
        press(d, DialogInterface.BUTTON_NEUTRAL);
        // The default that neutral restores here is 0xffff0000, so each colour key has its own
        // default.
        assertEquals(0xffff0000, pref("transActiveTextColor"));

        d = colourDialog(s, R.id.transTextColor);
        touch(d.findViewById(R.id.ambilwarna_viewSatBri), MotionEvent.ACTION_DOWN, 0, 0);
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xffffffff, pref("transTextColor"));
        assertEquals(0xffffffff, ((TextView) s.findViewById(R.id.translationText)).getCurrentTextColor());
        d = colourDialog(s, R.id.ayaActiveTextColor);
        touch(d.findViewById(R.id.ambilwarna_viewSatBri), MotionEvent.ACTION_DOWN, 0, 0);
        press(d, DialogInterface.BUTTON_POSITIVE);
        assertEquals(0xffffffff, pref("ayaActiveTextColor"));
    }

    @Test
    public void helpHintsShowAgainOnTheNextStart() throws Exception {
        SettingActivity s = openSettings();
        // Before the click the tour flag is stored as true. After the click both intro keys are
        // removed, so a freshly built MenuActivity starts TourActivity again.
        assertEquals(true, pref("introtourShow"));
        s.findViewById(R.id.helpTagLongClick).performClick();
        assertToast(s, "برای نمایش راهنما، برنامه را مجددا باز کنید.");
        assertEquals(null, pref("introtourShow"));
        assertEquals(null, pref("introfirstShowMenu"));
        Activity again = Robolectric.buildActivity(MenuActivity.class).setup().get();
        idle();
        assertEquals(TourActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /** Puts a 2 MB recitation file into the audio folder in use; returns it. */
    static java.io.File audioFile() throws Exception {
        // The file sits in a subfolder of G.audioDir, and mkdirs creates that subfolder on first
        // use. setLength gives the file 2 MiB (2 × 1048576 bytes) without writing any data, enough
        // for the space check and the size check after the move.
        java.io.File f = new java.io.File(G.audioDir + "1abc/001001.Bqa");
        f.getParentFile().mkdirs();
        java.io.RandomAccessFile r = new java.io.RandomAccessFile(f, "rw");
        r.setLength(2 * 1048576);
        r.close();
        return f;
    }

    /** Mounts the external storage with the given free megabytes; returns its root. */
    static String mountExternal(int freeMb) {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String root = Environment.getExternalStorageDirectory().getAbsolutePath();
        // ShadowStatFs counts 4096-byte blocks, so freeMb × 256 blocks is freeMb MiB. For example,
        // 500 gives 128000 blocks, about 500 MiB, and 1 gives 256 blocks, too little for the 2 MiB
        // file.
        ShadowStatFs.registerStats(root, 1000000, freeMb * 256, freeMb * 256);
        return root;
    }

    /** Opens the storage dialog; returns its rows. */
    static ListView storageDialog(SettingActivity s) {
        s.findViewById(R.id.changeStorageLocation).performClick();
        idle();
        // This dialog is the support-library AlertDialog, unlike the framework one the colour
        // picker uses, so the cast differs.
        return ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
    }

    static void choose(ListView list, int row) {
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));
        idle();
    }

    static void grant(SettingActivity s, boolean granted) {
        // The screen must have asked for write storage access with request code 1.
        ShadowActivity.PermissionsRequest request = shadowOf(s).getLastRequestedPermission();
        assertEquals(1, request.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, request.requestedPermissions[0]);
        // Granting in the shadow application as well makes later permission checks pass, not only
        // the result delivered below.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        s.onRequestPermissionsResult(1, request.requestedPermissions,
                new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
    }

    // (No "audio" in these test names: Robolectric puts the name into the app's folder paths.)

    /** Internal storage to the external one: permission, progress, the files moved, the new folder in use. */
    @Test
    public void recitationFolderMovesToExternalStorageAndTheRecitersScreenUsesIt() throws Exception {
        // 500 MiB free on the external storage is room for the 2 MiB file.
        String external = mountExternal(500);
        SettingActivity s = openSettings();
        java.io.File old = audioFile();
        ListView rows = storageDialog(s);
        assertEquals(2, rows.getCount());
        assertEquals(0, rows.getCheckedItemPosition()); // the internal storage holds the folder now
        assertEquals("حافظه خارجی\n" + external, rows.getItemAtPosition(1).toString());
        // Row 1 is the external storage, labelled with its path on a second line, and choosing it
        // first asks for permission.
        choose(rows, 1);
        grant(s, true);
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(progress.isShowing());
        // The move targets Quran_Bayn/audio under the external root and keeps each file's
        // subfolder.
        String target = external + "/Quran_Bayn/audio/";
        java.io.File moved = new java.io.File(target + "1abc/001001.Bqa");
        assertEquals("در حال انتقال فایل ها", shadowOf(progress).getMessage().toString());
        // the watcher measures the new folder 3 s after the move began, and every 3 s while the dialog is up
        for (int i = 0; i < 200 && !shadowOf(progress).getMessage().toString().endsWith("%"); i++) {
            // The copy runs on another thread, so only a real sleep lets it progress. The idle
            // then runs what it posted to the main thread, for up to about 10 s.
            Thread.sleep(50);
            idle();
        }
        assertEquals("در حال انتقال فایل ها - 100%", shadowOf(progress).getMessage().toString());
        assertTrue(!progress.isShowing());
        assertTrue(moved.exists() && !old.exists());
        assertEquals(2 * 1048576, moved.length());
        assertToast(s, "انتقال فایل ها با موفقیت انجام شد.");
        // A successful move stores the new folder in prefs and in G.audioDir, and a QariesActivity
        // built afterwards shows that folder.
        assertEquals(target, pref("audioDirs"));
        assertEquals(target, G.audioDir);

        Activity reciters = openFromMenu(R.id.menuQariesButton, QariesActivity.class);
        assertEquals(target, text(reciters, R.id.export_info_text));
    }

    @Test
    public void recitationFolderStaysWithoutPermissionOrSpaceOrWhenItIsTheSameStorage() throws Exception {
        // 1 MiB free is less than the 2 MiB file, so once permission is granted the move is
        // refused for lack of space.
        mountExternal(1);
        SettingActivity s = openSettings();
        String current = G.audioDir;
        java.io.File file = audioFile();
        choose(storageDialog(s), 1);
        grant(s, false);
        assertToast(s, "بدون دادن مجوز امکان انتقال فایل ها وجود ندارد!");

        choose(storageDialog(s), 1);
        grant(s, true);
        // Waits, with real sleeps up to about 5 s, for the dialog shown during the space check to
        // close before looking for the toast.
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog().isShowing(); i++) { Thread.sleep(50); idle(); }
        assertToast(s, "فضای کافی برای انتقال وجود ندارد!");
        assertEquals(current, G.audioDir);
        assertTrue(file.exists());

        // Gives the internal files directory plenty of room, so choosing row 0 is not stopped by
        // space. Row 0 is the storage already in use, so the file and G.audioDir stay as they
        // were.
        ShadowStatFs.registerStats(s.getFilesDir(), 1000000, 500 * 256, 500 * 256);
        choose(storageDialog(s), 0);
        for (int i = 0; i < 20; i++) { Thread.sleep(50); idle(); }
        assertEquals(2 * 1048576, file.length());
        assertEquals(current, G.audioDir);
    }

    static void views(View v, Class<?> type, java.util.List<TextView> out) {
        // Collects only shown views of the type that have text, depth first in child order, so a
        // list index follows the reader's layout order. The cast assumes type is a TextView
        // subclass.
        if (type.isInstance(v) && v.isShown() && ((TextView) v).getText().length() > 0) out.add((TextView) v);
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) views(((android.view.ViewGroup) v).getChildAt(i), type, out);
    }

    /** Opens the reader from the menu, collects its shown texts of the two types, and leaves it with Back. */
    void readerTexts(java.util.List<TextView> ayas, java.util.List<TextView> trans) throws Exception {
        shadowOf(menu).clearNextStartedActivities();
        // The last-visit button opens the reader, built through a controller so it can be taken
        // down fully afterwards.
        menu.findViewById(R.id.menuLastVisitButton).performClick();
        idle();
        ActivityController<QuranActivity> c = Robolectric.buildActivity(QuranActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
        // Polls with real sleeps, up to about 5 s, until any aya text is shown; the reader fills
        // its list on a thread. The translations are collected once after the ayas appear.
        for (int i = 0; i < 100 && ayas.isEmpty(); i++) {
            Thread.sleep(50);
            idle();
            views(c.get().getWindow().getDecorView(), ir.garvalix.bayan.Views.AyaTextView.class, ayas);
        }
        views(c.get().getWindow().getDecorView(), ir.garvalix.bayan.Views.TransTextView.class, trans);
        c.get().onBackPressed();
        assertTrue(c.get().isFinishing());
        // Back only finishes the reader. Pausing, stopping and destroying it releases the activity
        // before the test goes on.
        c.pause().stop().destroy();
        idle();
    }

    static int colour(TextView t) {
        return t.getCurrentTextColor();
    }

    /** Sizes, colours and the translation set here are what the reader (its sura list) shows. */
    @Test
    public void theReaderShowsTheSettings() throws Exception {
        SettingActivity s = openSettings();
        // Two steps take the aya size from 22 to 24 sp, and one step takes the translation from 14
        // to 15 sp. Touching (0, 0) sets both the aya colour and the translation's active colour
        // to white, and row 2 stores fa_ansarian.
        s.findViewById(R.id.txtIncreaseSize).performClick();
        s.findViewById(R.id.txtIncreaseSize).performClick();
        s.findViewById(R.id.translationIncreaseSize).performClick();
        AlertDialog d = colourDialog(s, R.id.ayaTextColor);
        touch(d.findViewById(R.id.ambilwarna_viewSatBri), MotionEvent.ACTION_DOWN, 0, 0);
        press(d, DialogInterface.BUTTON_POSITIVE);
        d = colourDialog(s, R.id.transActiveTextColor);
        touch(d.findViewById(R.id.ambilwarna_viewSatBri), MotionEvent.ACTION_DOWN, 0, 0);
        press(d, DialogInterface.BUTTON_POSITIVE);
        pick(s, R.id.translationTypeSpinner, 2);
        s.onBackPressed();

        java.util.List<TextView> ayas = new java.util.ArrayList<>(), trans = new java.util.ArrayList<>();
        readerTexts(ayas, trans);
        float density = s.getResources().getDisplayMetrics().scaledDensity;
        // The list of the sura: its first aya is the highlighted one.
        assertEquals("متن آیه 1 سوره الفاتحة ﴿١﴾ ", ayas.get(0).getText().toString());
        assertEquals("متن آیه 2 سوره الفاتحة ﴿٢﴾ ", ayas.get(1).getText().toString());
        // The second aya is not highlighted, so it shows the size and the white colour picked
        // here. The highlighted first aya shows red instead.
        assertEquals(24f, ayas.get(1).getTextSize() / density, 0.01);
        assertEquals(0xffffffff, colour(ayas.get(1)));
        assertEquals(0xffff0000, colour(ayas.get(0)));
        // The translation text comes from fa_ansarian. The highlighted first translation takes the
        // white picked for transActiveTextColor, and the second shows 0xff1d323c.
        assertEquals("ترجمه انصاریان آیه 2 سوره الفاتحة", trans.get(1).getText().toString().trim());
        assertEquals(15f, trans.get(1).getTextSize() / density, 0.01);
        assertEquals(0xffffffff, colour(trans.get(0)));
        assertEquals(0xff1d323c, colour(trans.get(1)));
    }
}
