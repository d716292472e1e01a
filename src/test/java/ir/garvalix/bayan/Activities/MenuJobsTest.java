/*
 * Robolectric tests that drive MenuActivity, started from a launcher intent, through its own jobs:
 * continuing at the last visit, the jump dialog, rating, sharing the APK, the first-run tour, the
 * menu tips, the Uthman page download offer, the release notes and the stored button sizes. Each
 * test first waits for AppStart's setup, because start() needs it and the tests read and write
 * G.prefs and static G fields. start() then builds the activity and drains the main looper.
 * click() clears the recorded activity starts, performs the click, drains the looper and returns
 * the intent the click started, or null. waitFor() keeps draining the looper until work posted
 * from background threads has arrived.
 */
package ir.garvalix.bayan.Activities;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.garvalix.bayan.AppStart;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.LocalHosts;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.PageViewType;
import ir.garvalix.bayan.Views.AnimSpinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The menu's own jobs (the screen buttons are in MenuActivityTest), each from the launcher. */
@RunWith(RobolectricTestRunner.class)
public class MenuJobsTest {

    /** The launcher's activity, started as Android does (G's setup must have finished). */
    static MenuActivity start() {
        // MAIN plus LAUNCHER, limited to the app's own package, gives the activity the same intent
        // a home-screen tap would.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // setup() runs create, start, resume and visible. The idle that follows runs anything
        // posted during those callbacks, such as dialogs or the tour start.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class, main).setup().get();
        idle();
        return menu;
    }

    static void idle() {
        // Runs every task already due on the paused main looper without moving its clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until cond holds (background work posts back to it). */
    static void waitFor(java.util.function.BooleanSupplier cond) throws InterruptedException {
        // The deadline is 20 s of wall time. Each round sleeps 20 ms so background threads can
        // post, then idles so their posts run on the main looper.
        long end = System.currentTimeMillis() + 20000;
        idle();
        while (!cond.getAsBoolean() && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            idle();
        }
        // The condition is checked again after the loop, so a timeout fails here with "timed out"
        // rather than at a later, less clear assertion.
        assertTrue("timed out", cond.getAsBoolean());
    }

    static Intent click(MenuActivity menu, View v) {
        // Clearing first means the returned intent can only come from this click; null means the
        // click started nothing.
        shadowOf(menu).clearNextStartedActivities();
        v.performClick();
        idle();
        return shadowOf(menu).getNextStartedActivity();
    }

    /**
     * Missing extras read as -1, so an absent extra fails the comparison instead of passing as 0.
     */
    static void assertReaderAt(Intent i, int juz, int page, int sura, int aya) {
        assertNotNull("the reader was not started", i);
        assertEquals(QuranActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(juz, i.getIntExtra("juz", -1));
        assertEquals(page, i.getIntExtra("page", -1));
        assertEquals(sura, i.getIntExtra("sura", -1));
        assertEquals(aya, i.getIntExtra("aya", -1));
        assertTrue(i.getBooleanExtra("hint", false));
    }

    @Test
    public void continueOpensTheReaderAtTheLastVisit() throws Exception {
        AppStart.waitForSetup();
        // The value is juz, page, sura and aya joined by '@', so "30@582@78@1" must reach the
        // reader as juz 30, page 582, sura 78, aya 1.
        G.prefs.edit().putString("lastVisit", "30@582@78@1").commit();
        MenuActivity menu = start();
        Intent i = click(menu, menu.findViewById(R.id.menuLastVisitButton));
        assertReaderAt(i, 30, 582, 78, 1);
        // Building the reader from the very intent the menu sent checks that the reader accepts
        // those extras: the static currentPage becomes 582 and the reader does not finish.
        QuranActivity reader = Robolectric.buildActivity(QuranActivity.class, i).setup().get();
        idle();
        assertEquals(582, QuranActivity.currentPage);
        assertFalse(reader.isFinishing());
    }

    @Test
    public void jumpDialogOpensTheReaderAtAPageOrASuraAndAya() throws Exception {
        AppStart.waitForSetup();
        MenuActivity menu = start();
        click(menu, menu.findViewById(R.id.jumpTo));
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText pageNo = dialog.findViewById(R.id.page_no);
        // a page above 604 is ignored: the dialog stays and nothing opens
        pageNo.setText("605");
        // click() returns null because no activity was started.
        assertNull(click(menu, dialog.findViewById(R.id.okButton)));
        assertTrue(dialog.isShowing());
        // The expected juz, sura and aya come from the same index the app uses: element 0 is the
        // juz, 2 the sura and 3 the aya, while page 50 is passed straight through.
        int[] p = ir.garvalix.bayan.Utils.QuranIndex.getPositionByPage(50);
        pageNo.setText("50");
        assertReaderAt(click(menu, dialog.findViewById(R.id.okButton)), p[0], 50, p[2], p[3]);
        assertFalse(dialog.isShowing());

        // the keyboard's go key
        click(menu, menu.findViewById(R.id.jumpTo));
        dialog = ShadowDialog.getLatestDialog();
        pageNo = dialog.findViewById(R.id.page_no);
        pageNo.setText("50");
        // No click happens here, so the recorded starts are cleared and read by hand around the
        // editor action that stands for the keyboard's go key.
        shadowOf(menu).clearNextStartedActivities();
        pageNo.onEditorAction(EditorInfo.IME_ACTION_GO);
        idle();
        assertReaderAt(shadowOf(menu).getNextStartedActivity(), p[0], 50, p[2], p[3]);

        // sura 2, aya 5 from the two spinners
        click(menu, menu.findViewById(R.id.jumpTo));
        dialog = ShadowDialog.getLatestDialog();
        // Spinner positions are zero-based: row 1 is sura 2 and row 4 is aya 5, which the
        // assertion below expects.
        pick(dialog.findViewById(R.id.sura_spinner), 1);
        pick(dialog.findViewById(R.id.aya_spinner), 4);
        // For a sura and aya, element 0 is the juz and element 1 the page.
        int[] q = ir.garvalix.bayan.Utils.QuranIndex.getPositionBySuraAya(2, 5);
        assertReaderAt(click(menu, dialog.findViewById(R.id.okButton)), q[0], q[1], 2, 5);
    }

    /** Opens the spinner's drop-down with a touch and picks the row at position. */
    static void pick(AnimSpinner spinner, int position) {
        // An ACTION_DOWN and an ACTION_UP at (5,5) make a tap that opens the drop-down. The latest
        // popup window's content view is then its ListView of rows.
        spinner.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        spinner.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
        idle();
        ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // Checks the row exists before performItemClick is given its position.
        assertTrue(list.getAdapter().getCount() > position);
        list.performItemClick(null, position, position);
        idle();
    }

    @Test
    public void rateOpensTheStoreOrRetriesWithoutThePackage() throws Exception {
        AppStart.waitForSetup();
        MenuActivity menu = start();
        // With checkActivities(true), startActivity throws when nothing resolves the intent. A
        // resolver is registered only for the intent with no package, so the menu's first,
        // package-bound attempt fails and its retry is what gets recorded.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        Intent any = new Intent(Intent.ACTION_EDIT, Uri.parse("bazaar://details?id=ir.garvalix.bayan"));
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(any, resolveInfo("some.store"));
        // Bazaar is not installed: the retry has no package
        Intent i = click(menu, menu.findViewById(R.id.rateApp));
        assertEquals(Intent.ACTION_EDIT, i.getAction());
        assertEquals("bazaar://details?id=ir.garvalix.bayan", i.getDataString());
        assertNull(i.getPackage());
        // with Bazaar the first intent goes to it
        Intent bazaar = new Intent(any).setPackage("com.farsitel.bazaar");
        shadowOf(menu.getPackageManager()).addResolveInfoForIntent(bazaar, resolveInfo("com.farsitel.bazaar"));
        i = click(menu, menu.findViewById(R.id.rateApp));
        assertEquals("com.farsitel.bazaar", i.getPackage());
        assertEquals("bazaar://details?id=ir.garvalix.bayan", i.getDataString());
    }

    /**
     * Gives the shadow package manager the smallest ResolveInfo it can match: an ActivityInfo with
     * package name, class name and application package.
     */
    static ResolveInfo resolveInfo(String pkg) {
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        ri.activityInfo.applicationInfo = new ApplicationInfo();
        ri.activityInfo.applicationInfo.packageName = pkg;
        return ri;
    }

    @Test
    public void shareSendsTheApkThroughAChooserOrFallsBack() throws Exception {
        AppStart.waitForSetup();
        MenuActivity menu = start();
        // A temp file holding "APK" becomes the app's publicSourceDir, so the bytes of the shared
        // copy can be compared with it.
        File apk = File.createTempFile("base", ".apk");
        Files.write(apk.toPath(), "APK".getBytes(StandardCharsets.UTF_8));
        ApplicationInfo info = menu.getPackageManager().getApplicationInfo(menu.getPackageName(), 0);
        info.publicSourceDir = apk.getPath();
        // Installing the package again registers the changed ApplicationInfo, which the menu reads
        // when sharing.
        shadowOf(menu.getPackageManager()).installPackage(packageWith(info));
        shadowOf(menu).clearNextStartedActivities();
        menu.findViewById(R.id.shareApp).performClick();
        // The share is awaited with waitFor rather than one idle, because the start comes only
        // after the copy work has posted back.
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(menu).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("ارسال", chooser.getCharSequenceExtra(Intent.EXTRA_TITLE).toString());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/vnd.android.package-archive", send.getType());
        // The copy is expected at G.externalDir + "/Bayan.apk", with the source's bytes, and is
        // shared as a file URI.
        File copy = new File(G.externalDir + "/Bayan.apk");
        assertEquals(Uri.fromFile(copy), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("APK", new String(Files.readAllBytes(copy.toPath()), StandardCharsets.UTF_8));
        assertTrue(apk.exists());   // the app's own package file stays

        // no APK to copy: the plain share intent
        info.publicSourceDir = new File(apk.getParent(), "missing.apk").getPath();
        shadowOf(menu.getPackageManager()).installPackage(packageWith(info));
        menu.findViewById(R.id.shareApp).performClick();
        waitFor(() -> shadowOf(menu).peekNextStartedActivity() != null);
        chooser = shadowOf(menu).getNextStartedActivity();
        Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // With nothing to copy, the chooser wraps an ACTION_VIEW intent for the store's details
        // URI instead of ACTION_SEND.
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("bazaar://details?id=ir.garvalix.bayan", view.getDataString());
    }

    static android.content.pm.PackageInfo packageWith(ApplicationInfo info) {
        android.content.pm.PackageInfo p = new android.content.pm.PackageInfo();
        p.packageName = info.packageName;
        p.applicationInfo = info;
        return p;
    }

    @Test
    public void tourRunsOnceWithItsPagesDotsAndButtons() throws Exception {
        AppStart.waitForSetup();
        MenuActivity menu = start();
        // On the first launch the menu starts TourActivity and sets "introtourShow", which is what
        // keeps the tour from showing again later in this test.
        Intent tourIntent = shadowOf(menu).getNextStartedActivity();
        assertEquals(TourActivity.class.getName(), tourIntent.getComponent().getClassName());
        assertTrue(G.prefs.getBoolean("introtourShow", false));

        TourActivity tour = Robolectric.buildActivity(TourActivity.class, tourIntent).setup().get();
        idle();
        android.support.v4.view.ViewPager pager = tour.findViewById(R.id.viewPager);
        ViewGroup dots = tour.findViewById(R.id.dotsContainer);
        // The pager's page count and the number of dots must match; both are 3.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, dots.getChildCount());
        assertNotNull(tour.findViewById(R.id.tv_title));
        tour.findViewById(R.id.nextButton).performClick();
        idle();
        assertEquals(1, pager.getCurrentItem());
        // The current dot is tinted #AA000000 and the others #66FFFFFF, read back through
        // dotColor.
        assertEquals(android.graphics.Color.parseColor("#AA000000"), dotColor(dots, 1));
        assertEquals(android.graphics.Color.parseColor("#66FFFFFF"), dotColor(dots, 0));
        tour.findViewById(R.id.nextButton).performClick();
        idle();
        assertEquals(2, pager.getCurrentItem());
        // On the last page, skip and next are hidden and only finish is shown.
        assertEquals(View.GONE, tour.findViewById(R.id.skipButton).getVisibility());
        assertEquals(View.GONE, tour.findViewById(R.id.nextButton).getVisibility());
        assertEquals(View.VISIBLE, tour.findViewById(R.id.finishButton).getVisibility());
        tour.findViewById(R.id.finishButton).performClick();
        idle();
        assertTrue(tour.isFinishing());
        // Finishing asks for the stay animation to enter and slide_to_down to exit.
        assertEquals(R.anim.stay, shadowOf(tour).getPendingTransitionEnterAnimationResourceId());
        assertEquals(R.anim.slide_to_down, shadowOf(tour).getPendingTransitionExitAnimationResourceId());

        // skip on the first page closes it too
        tour = Robolectric.buildActivity(TourActivity.class, tourIntent).setup().get();
        idle();
        tour.findViewById(R.id.skipButton).performClick();
        idle();
        assertTrue(tour.isFinishing());

        // on the last page a drag from the right edge slides it out and closes it
        tour = Robolectric.buildActivity(TourActivity.class, tourIntent).setup().get();
        ((android.support.v4.view.ViewPager) tour.findViewById(R.id.viewPager)).setCurrentItem(2, false);
        idle();
        View decor = tour.getWindow().getDecorView();
        long t = android.os.SystemClock.uptimeMillis();
        // The drag starts 2 px from the right edge with ACTION_DOWN (0). Ten ACTION_MOVE (2)
        // events then step w/20 further left each, and ACTION_UP (1) comes at w/2. For example,
        // with w = 320 the moves run from 302 to 158 and the finger lifts at 160.
        int w = decor.getWidth(), y = decor.getHeight() / 2;
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, 0, w - 2, y, 0));
        for (int i = 1; i <= 10; i++)
            decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, 2, w - 2 - i * w / 20, y, 0));
        decor.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 110, 1, w / 2, y, 0));
        // The slide-out is animated. Each round advances the clock 20 ms and draws the decor into
        // a bitmap of its size so the animation frames run. There are at most 100 rounds, or 2 s
        // of clock, before the assertion.
        for (int i = 0; i < 100 && !tour.isFinishing(); i++) {
            idleFor(20);
            decor.draw(new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(w, 2 * y, android.graphics.Bitmap.Config.ARGB_8888)));
        }
        assertTrue(tour.isFinishing());

        // the next launch shows no tour
        MenuActivity again = start();
        Intent next = shadowOf(again).getNextStartedActivity();
        // The next launch may start nothing or some other activity, but not the tour.
        assertTrue(next == null || !TourActivity.class.getName().equals(next.getComponent().getClassName()));
    }

    static int dotColor(ViewGroup dots, int i) {
        // Each dot is an ImageView whose tint is a PorterDuffColorFilter; the shadow gives back
        // its color.
        android.graphics.ColorFilter f = ((ImageView) dots.getChildAt(i)).getColorFilter();
        return shadowOf((android.graphics.PorterDuffColorFilter) f).getColor();
    }

    /**
     * Only direct children of the decor view are searched, because that is where the showcase
     * views are attached.
     */
    static List<MaterialShowcaseView> showcases(android.app.Activity a) {
        List<MaterialShowcaseView> list = new ArrayList<>();
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof MaterialShowcaseView) list.add((MaterialShowcaseView) decor.getChildAt(i));
        return list;
    }

    static boolean hasText(View v, String text) {
        // A matching TextView counts only if it is itself VISIBLE; the visibility of its parents
        // is not checked. Groups are searched depth-first.
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text)) return v.getVisibility() == View.VISIBLE;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static void idleFor(long ms) {
        // Unlike idle(), this moves the looper's clock forward by ms and runs every task that
        // falls due by then.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms));
    }

    @Test
    public void menuTipsShowOnTheSecondLaunchOnce() throws Exception {
        AppStart.waitForSetup();
        // offline, so that no ad button animates over the menu
        shadowOf((android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        MenuActivity first = start();
        // Real sleep for background threads plus 600 ms of clock gives the first launch time to
        // post a tip; none may appear.
        Thread.sleep(1200);
        idleFor(600);
        assertTrue(showcases(first).isEmpty());

        MenuActivity second = start();
        // On the second launch the jump tip comes first. A touch on it dismisses it, and 1100 ms
        // later a different view, the share tip, is the only showcase left.
        waitFor(() -> showcases(second).size() == 1);
        idleFor(600);
        MaterialShowcaseView jumpTip = showcases(second).get(0);
        assertEquals(View.VISIBLE, jumpTip.getVisibility());
        assertTrue(hasText(jumpTip, "با کلیک روی این دکمه، به صفحه دلخواه خود منتقل می شوید."));
        jumpTip.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        idleFor(1100);
        assertEquals(1, showcases(second).size());
        MaterialShowcaseView shareTip = showcases(second).get(0);
        assertTrue(shareTip != jumpTip);
        assertEquals(View.VISIBLE, shareTip.getVisibility());
        assertTrue(hasText(shareTip, "با فشردن این دکمه می توانید قرآن بیان را به دیگران ارسال کنید."));

        // A third launch shows no tips.
        MenuActivity third = start();
        Thread.sleep(300);
        idleFor(600);
        assertTrue(showcases(third).isEmpty());
    }

    @Test
    public void uthmanOfferWaitsWhenTheMenuOpensBeforeGsSetupEnds() throws Exception {
        AppStart.waitForSetup();
        // "newFeatureV7" set to true together with the Uthman font makes the menu consider
        // offering the page download.
        G.prefs.edit().putBoolean("newFeatureV7", true).commit();
        AppSettings.setAyaFontName("Uthman");
        String dir = G.uthmanDir;
        G.uthmanDir = null; // a cold start: G's setup thread has not reached uthmanDir yet
        try {
            start();
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
        } finally {
            // Restores the static directory even when the assertion fails.
            G.uthmanDir = dir;
        }
    }

    @Test
    public void uthmanPagesDownloadOneByOneAndAMissingPageFailsCleanly() throws Exception {
        AppStart.waitForSetup();
        LocalHosts.start();
        // Pages 1 to 601 are created as empty files, so 602, 603 and 604 are missing. The local
        // host serves 602 and 603 but not 604, which is why the progress maximum is 3.
        for (int n = 1; n <= 601; n++) new File(G.uthmanDir + n + ".Bqf").createNewFile();
        LocalHosts.put("https://dl.mushaf-files.example/pages/Uthman/602.Bqf", "page 602".getBytes(StandardCharsets.UTF_8));
        LocalHosts.put("https://dl.mushaf-files.example/pages/Uthman/603.Bqf", "page 603".getBytes(StandardCharsets.UTF_8));
        G.prefs.edit().putBoolean("newFeatureV7", true).commit();
        AppSettings.setAyaFontName("Uthman");

        MenuActivity menu = start();
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        // The size in the message follows the number of missing pages: 270 for three here, and 180
        // for the two missing on the next launch. That is 90 per page.
        assertTrue(shadowOf(ask).getMessage().toString().contains("270 کیلوبایت"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(3, progress.getMax());
        waitFor(() -> !progress.isShowing());
        assertEquals("page 602", new String(Files.readAllBytes(new File(G.uthmanDir + "602.Bqf").toPath()), StandardCharsets.UTF_8));
        assertEquals("page 603", new String(Files.readAllBytes(new File(G.uthmanDir + "603.Bqf").toPath()), StandardCharsets.UTF_8));
        // Page 604 is not served, so neither its file nor its .part may be left behind.
        assertFalse(new File(G.uthmanDir + "604.Bqf").exists());
        assertFalse(new File(G.uthmanDir + "604.Bqf.part").exists());

        // the next launch asks for the one page still missing; cancelling stops the download
        new File(G.uthmanDir + "603.Bqf").delete();
        // A 4 MiB body (4 << 20) keeps the download of page 603 running long enough to be
        // cancelled.
        LocalHosts.put("https://dl.mushaf-files.example/pages/Uthman/603.Bqf", new byte[4 << 20]);
        start();
        ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(ask).getMessage().toString().contains("180 کیلوبایت"));
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // only the button's own message: the dialog shows and the first download starts
        shadowOf(Looper.getMainLooper()).runOneTask();
        ProgressDialog progress2 = (ProgressDialog) ShadowDialog.getLatestDialog();
        progress2.cancel();
        idle();
        assertEquals("دانلود متوقف شد.", ShadowToast.getTextOfLatestToast());
        // Half a second of real time plus an idle lets the stopped download thread wind down
        // before checking that neither page was written.
        Thread.sleep(500);
        idle();
        assertFalse(new File(G.uthmanDir + "603.Bqf").exists());
        assertFalse(new File(G.uthmanDir + "604.Bqf").exists());
    }

    @Test
    public void decliningUthmanPagesInTheReaderSwitchesToPageViewAndRestarts() throws Exception {
        AppStart.waitForSetup();
        G.prefs.edit().putBoolean("newFeatureV7", true).commit();
        AppSettings.setAyaFontName("Uthman");
        MenuActivity menu = start();
        // Declining the menu's offer leaves the page view type at SURA.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        // without restart, declining keeps the view type
        assertEquals(PageViewType.SURA, AppSettings.getPageViewType());
        Intent i = click(menu, menu.findViewById(R.id.menuLastVisitButton));
        QuranActivity reader = Robolectric.buildActivity(QuranActivity.class, i).setup().get();
        idle();
        // The reader asks again. Declining there sets the view type to PAGE, finishes the reader
        // and starts a new QuranActivity.
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(ask.isShowing());
        shadowOf(reader).clearNextStartedActivities();
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals(PageViewType.PAGE, AppSettings.getPageViewType());
        assertTrue(reader.isFinishing());
        assertEquals(QuranActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void whatsNewShowsOnceAndMovesTheOldUthmanFont() throws Exception {
        AppStart.waitForSetup();
        // An aya font of "Uthman2.otf" is replaced by "QuranFont.ttf" on the launch that shows the
        // release notes.
        AppSettings.setAyaFontName("Uthman2.otf");
        start();
        assertEquals("QuranFont.ttf", AppSettings.getAyaFontName());
        AlertDialog notes = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(notes.isShowing());
        assertTrue(shadowOf(notes).getMessage().toString().startsWith("تغییرات اخیر"));
        notes.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(notes.isShowing());

        AppSettings.setAyaFontName("Uthman2.otf");
        start();
        assertEquals("Uthman2.otf", AppSettings.getAyaFontName());
        // On the second launch the font is kept and no new alert is shown: the latest alert is
        // still the old notes dialog.
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() == notes);
    }

    @Test
    public void menuButtonSizesAreStoredForTheDialogs() throws Exception {
        AppStart.waitForSetup();
        MenuActivity menu = start();
        View first = menu.findViewById(R.id.menuSurasButton);
        View second = menu.findViewById(R.id.menuQariesButton);
        assertTrue(first.getWidth() > 0);
        // The stored width padding is 10% of the sura button's width, truncated; for example, 305
        // px gives 30. The height padding is 6% of the reciters button's height, so 210 px gives
        // 12.
        int width = (int) (first.getWidth() * 0.10);
        assertEquals(width, G.prefs.getInt("menuButtonWidthPadd", -1));
        assertEquals((int) (second.getHeight() * 0.06), G.prefs.getInt("menuButtonHeightPadd", -1));
        TextView label = menu.findViewById(R.id.menuQariesText);
        // The stored font size must match the label's text size to within 1.01.
        assertEquals(label.getTextSize(), G.prefs.getFloat("menuButtonFontSize", -1), 1.01f);
        assertEquals(width, first.getPaddingLeft());
        // the jump dialog reuses the stored padding
        click(menu, menu.findViewById(R.id.jumpTo));
        // The jump dialog's page field takes the stored padding as its left padding.
        assertEquals(width, ShadowDialog.getLatestDialog().findViewById(R.id.page_no).getPaddingLeft());
    }
}
