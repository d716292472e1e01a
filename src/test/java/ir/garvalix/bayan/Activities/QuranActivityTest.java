/*
 * Robolectric tests drive the Quran reader through its intents, panels, dialogs, touch gestures
 * and stored settings, then check the page shown, the settings saved and the intents started. All
 * helpers share the main looper. idle alternates short real sleeps, so background setup threads
 * can run, with advances of the looper clock. open, next, dialogAfter, tip and waitPanel poll with
 * it until a condition holds or a real-time deadline passes. The started map keeps each controller
 * made by open, so a test can later pause, stop and destroy a reader, as Android does when one
 * reader replaces another; because the reader keeps pageAdapter, viewPager, titleText and the
 * current page in static fields, tests read them after the newest open.
 */
package ir.garvalix.bayan.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import ir.garvalix.bayan.AppStart;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.reader.QuranPageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuranActivityTest {
    /**
     * Each round sleeps 10 ms of real time, letting worker threads move on, then runs main-looper
     * tasks due within the next 30 ms of the looper's clock. For example, idle(20) advances the
     * clock by 600 ms and takes at least 200 ms of real time.
     */
    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(30)); }
    }

    /** Starts the reader with the intent and waits for its setup thread and the first page. */
    static final java.util.Map<Activity, org.robolectric.android.controller.ActivityController<?>> started = new java.util.HashMap<>();

    /**
     * The controller is stored in started for later teardown. Clearing the static pageAdapter
     * first makes the poll wait for the adapter this new reader sets, not one left by an earlier
     * reader. The loop runs the looper every 50 ms until an adapter and a current page exist or 20
     * s pass, and it returns without failing on timeout, so a slow start shows only in the
     * assertions that follow. The final idle(20) gives the first page time to finish.
     */
    static QuranActivity open(Intent intent) throws Exception {
        QuranActivity.pageAdapter = null;
        org.robolectric.android.controller.ActivityController<QuranActivity> c = Robolectric.buildActivity(QuranActivity.class, intent).setup();
        QuranActivity a = c.get();
        started.put(a, c);
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (QuranActivity.pageAdapter != null && QuranActivity.getCurrentPage() != null) break;
            Thread.sleep(50);
        }
        idle(20);
        return a;
    }

    /** Follows the activity the given one asked to start. */
    static QuranActivity next(Activity from) throws Exception {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once, and a null here means the last action started nothing.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(QuranActivity.class.getName(), i.getComponent().getClassName());
        // a finished reader goes away, as Android does with it
        if (from.isFinishing() && started.containsKey(from)) started.remove(from).pause().stop().destroy();
        return open(i);
    }

    /**
     * Builds a reader intent with page, sura, aya and juz extras and the hint extra set to true;
     * other tests read the same page, sura and aya extras back from the intents the reader starts.
     */
    static Intent at(int page, int sura, int aya, int juz) {
        return new Intent(RuntimeEnvironment.getApplication(), QuranActivity.class)
                .putExtra("page", page).putExtra("sura", sura).putExtra("aya", aya).putExtra("juz", juz).putExtra("hint", true);
    }

    /** All text the page shows. */
    static String shown(android.view.View v) {
        // A TextView adds its text plus a newline whatever its own visibility; only ViewGroups are
        // checked, and a group that is not VISIBLE has its whole subtree skipped. Callers test the
        // result with contains, and pass it as the failure message.
        if (v instanceof TextView) return ((TextView) v).getText().toString() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup && v.getVisibility() == android.view.View.VISIBLE)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(shown(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static String dump(Object o, String... names) throws Exception {
        StringBuilder b = new StringBuilder();
        for (String n : names) { java.lang.reflect.Field f = o.getClass().getDeclaredField(n); f.setAccessible(true); b.append(n).append('=').append(f.get(o)).append(' '); }
        return b.toString();
    }

    /** Draws the screen for a second of frames, as the device does while a panel slides. */
    static void drawFrames(Activity a) throws Exception {
        android.view.View root = a.getWindow().getDecorView();
        // Width and height are raised to at least 1 because Bitmap.createBitmap rejects a zero
        // size, which the decor view has before it is laid out.
        android.graphics.Bitmap bm = android.graphics.Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), android.graphics.Bitmap.Config.ARGB_8888);
        // 60 steps of 16 ms add up to 960 ms of looper time, with a full draw after each step so
        // work that runs while drawing gets a frame each time.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            root.draw(new android.graphics.Canvas(bm));
        }
    }

    /**
     * Depth-first search that returns the view itself when it has a click listener, else the first
     * such descendant in child order, else null; list rows are clicked through it because the
     * listener may sit on an inner view rather than on the row.
     */
    static android.view.View clickable(android.view.View v) {
        if (v.hasOnClickListeners()) return v;
        if (v instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                android.view.View c = clickable(((android.view.ViewGroup) v).getChildAt(i));
                if (c != null) return c;
            }
        return null;
    }

    /**
     * Reads the fragment's private isScrolling flag by reflection and idles until it is false or
     * 10 s pass. The do-while makes the looper run at least once after the click before the flag
     * is first read, and the trailing idle(5) lets work posted at the end of the scroll run.
     */
    static void waitPanel(QuranPageFragment p) throws Exception {
        java.lang.reflect.Field f = QuranPageFragment.class.getDeclaredField("isScrolling");
        f.setAccessible(true);
        long end = System.currentTimeMillis() + 10000;
        do idle(5); while ((Boolean) f.get(p) && System.currentTimeMillis() < end);
        idle(5);
    }

    @Test
    public void opensAtEachPlace() throws Exception {
        Activity menu = MenuActivityTest.launch();
        Activity suras = MenuActivityTest.clickAndStart(menu, R.id.menuSurasButton, SuraActivity.class);
        ListView list = suras.findViewById(R.id.suraList);
        // Sura rows load after the screen opens, so the loop waits until all 114 are in the
        // adapter or 10 s pass.
        long end = System.currentTimeMillis() + 10000;
        while ((list.getAdapter() == null || list.getAdapter().getCount() < 114) && System.currentTimeMillis() < end) idle(5);
        // Position 1 is the second row, which the assertions below expect to open sura 2 on page
        // 2.
        list.performItemClick(null, 1, 1);
        QuranActivity reader = next(suras);
        QuranPageFragment p = QuranActivity.getCurrentPage();
        assertEquals(2, p.page);
        assertEquals(2, p.sura);
        assertTrue(shown(p.getView()), shown(p.getView()).contains("متن آیه 1 سوره البقرة"));
        // The title shows the page number in Arabic-Indic digits.
        assertEquals("٢", QuranActivity.titleText.getText().toString());

        // the juz list opens the juz's first aya (juz 2 starts at al-Baqara 142)
        started.remove(reader).pause().stop().destroy();
        ListView juzes = suras.findViewById(R.id.juzList);
        // Position 1 of the juz list is juz 2; the reader it starts must land on its first aya.
        juzes.performItemClick(null, 1, 1);
        reader = next(suras);
        assertEquals(2, QuranActivity.getCurrentPage().sura);
        assertEquals(142, QuranActivity.getCurrentPage().aya);

        // leaving keeps the place; "last visit" on the menu opens it again
        started.remove(reader).pause().stop().destroy();
        menu.findViewById(R.id.menuLastVisitButton).performClick();
        next(menu);
        assertEquals(2, QuranActivity.getCurrentPage().sura);
        assertEquals(142, QuranActivity.getCurrentPage().aya);
    }

    @Test
    public void goToDialogOpensPage() throws Exception {
        AppStart.waitForSetup();
        AppSettings.setPageViewType(ir.garvalix.bayan.Utils.PageViewType.PAGE);
        QuranActivity reader = open(at(1, 1, 1, 1));
        // The click goes to the view with id translatePanel; the test relies on it opening the
        // go-to dialog, fetched as the latest dialog.
        reader.findViewById(R.id.translatePanel).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.page_no)).setText("50");
        d.findViewById(R.id.okButton).performClick();
        // Confirming the dialog finishes this reader and starts a new one at the entered page,
        // which next follows and opens.
        assertTrue(reader.isFinishing());
        next(reader);
        assertEquals(50, QuranActivity.getCurrentPage().page);
        assertEquals("٥٠", QuranActivity.titleText.getText().toString());
    }

    @Test
    public void turnsPagesAndToggleTranslation() throws Exception {
        AppStart.waitForSetup();
        AppSettings.setPageViewType(ir.garvalix.bayan.Utils.PageViewType.PAGE);
        QuranActivity reader = open(at(10, 2, 60, 1));
        assertEquals(10, QuranActivity.getCurrentPage().page);
        // Moving the pager one item forward lands on page 9, so pager items run opposite to page
        // numbers. The volume-down key, sent as a down and up pair, then brings back page 10.
        QuranActivity.viewPager.setCurrentItem(QuranActivity.viewPager.getCurrentItem() + 1);
        idle(20);
        assertEquals(9, QuranActivity.getCurrentPage().page);
        assertEquals("٩", QuranActivity.titleText.getText().toString());
        reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        reader.onKeyUp(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_VOLUME_DOWN));
        idle(20);
        assertEquals(10, QuranActivity.getCurrentPage().page);
        // the panel opens to half the page and shows the chosen translation; a second click hides it
        QuranPageFragment cp = QuranActivity.getCurrentPage();
        // full is the split view's height before the panel opens. The panel counts as open once
        // the primary content is under two thirds of it and as closed once it is over nine tenths,
        // which leaves room for the slide. Example: full 1200 gives the thresholds 800 and 1080.
        int full = cp.splitView.getHeight();
        reader.findViewById(R.id.menuPanel).performClick();
        waitPanel(cp);
        assertTrue(AppSettings.isTransShow());
        long until = System.currentTimeMillis() + 10000;
        while (cp.splitView.getPrimaryContentSize() >= full * 2 / 3 && System.currentTimeMillis() < until) idle(5);
        assertTrue(cp.splitView.getPrimaryContentSize() < full * 2 / 3);
        assertTrue(shown(cp.getView()), shown(cp.getView()).contains("ترجمه مکارم آیه 50 سوره البقرة"));
        idle(20);
        reader.findViewById(R.id.menuPanel).performClick();
        waitPanel(cp);
        assertEquals(false, AppSettings.isTransShow());
        // Hiding the translation also hides its drag handle.
        assertEquals(android.view.View.GONE, cp.getView().findViewById(R.id.transPanelHandle).getVisibility());
        long end = System.currentTimeMillis() + 10000;
        while (cp.splitView.getPrimaryContentSize() <= full * 9 / 10 && System.currentTimeMillis() < end) idle(5);
        assertTrue(cp.splitView.getPrimaryContentSize() > full * 9 / 10);
    }

    /** Presses the finger on the aya's text for the given time, as a user does. */
    static void press(TextView view, int ayaPos, long millis) throws Exception {
        // Only TouchableSpans count. Sorting them by start makes ayaPos the aya's order on the
        // page, since getSpans gives no order.
        android.text.Spanned text = (android.text.Spanned) view.getText();
        Object[] spans = text.getSpans(0, text.length(), ir.garvalix.bayan.Utils.TouchableSpan.class);
        java.util.Arrays.sort(spans, (a, b) -> text.getSpanStart(a) - text.getSpanStart(b));
        // Two characters past the span start lands inside the aya's text rather than on its edge.
        int offset = text.getSpanStart(spans[ayaPos]) + 2;
        android.text.Layout layout = view.getLayout();
        int line = layout.getLineForOffset(offset);
        // The character's horizontal position plus the left padding, and the middle of its line
        // plus the top padding, turn layout coordinates into view coordinates.
        float x = layout.getPrimaryHorizontal(offset) + view.getTotalPaddingLeft();
        float y = (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f + view.getTotalPaddingTop();
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the looper clock by millis lets delayed callbacks posted on the down event,
        // such as a long-press timer, run while the finger is still down.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(millis));
        // Holds of 1100 ms or more end with no up event, leaving the long press to act alone.
        // Every press here uses 1200 ms, so none of them lifts the finger.
        if (millis < 1100) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + millis, android.view.MotionEvent.ACTION_UP, x, y, 0));
        }
        idle(3);
    }

    /**
     * Returns how many rows the query yields, read from the cursor's count, and closes the cursor
     * before returning. The SQL runs as given, with no arguments bound.
     */
    static int count(android.database.sqlite.SQLiteDatabase db, String sql) {
        android.database.Cursor c = db.rawQuery(sql, null);
        int n = c.getCount();
        c.close();
        return n;
    }

    @Test
    public void ayaLongPressActions() throws Exception {
        AppStart.waitForSetup();
        AppSettings.setPageViewType(ir.garvalix.bayan.Utils.PageViewType.PAGE);
        QuranActivity reader = open(at(10, 2, 50, 1));
        QuranPageFragment p = QuranActivity.getCurrentPage();
        TextView arabic = p.getView().findViewById(R.id.full_page_text_1);
        // aya 50 of al-Baqara is the second on page 10 ("index" 57)
        press(arabic, 1, 1200);
        Dialog options = ShadowDialog.getLatestDialog();
        // Marking adds one row to marks for the aya; the same option on the marked aya removes it,
        // so the option toggles.
        options.findViewById(R.id.options_mark).performClick();
        assertEquals(1, count(G.userDb, "SELECT * FROM marks WHERE aya_id=57"));
        press(arabic, 1, 1200);
        ShadowDialog.getLatestDialog().findViewById(R.id.options_mark).performClick();
        assertEquals(0, count(G.userDb, "SELECT * FROM marks WHERE aya_id=57"));

        // the bookmark list opens the reader at the marked aya
        press(arabic, 1, 1200);
        ShadowDialog.getLatestDialog().findViewById(R.id.options_mark).performClick();
        // The marks screen is built straight from the reader's context, not through open, so it is
        // never put in started.
        Activity marks = Robolectric.buildActivity(MarksActivity.class, new Intent(reader, MarksActivity.class)).setup().get();
        ListView marked = marks.findViewById(R.id.marksList);
        long end = System.currentTimeMillis() + 10000;
        while ((marked.getAdapter() == null || marked.getAdapter().getCount() == 0) && System.currentTimeMillis() < end) idle(5);
        clickable(marked.getAdapter().getView(0, null, marked)).performClick();
        Intent back = shadowOf(marks).getNextStartedActivity();
        // The row's click starts a reader intent carrying the marked aya's page and aya numbers.
        assertEquals(10, back.getIntExtra("page", 0));
        assertEquals(50, back.getIntExtra("aya", 0));
        press(arabic, 1, 1200);
        // Toggling once more removes the bookmark set above.
        ShadowDialog.getLatestDialog().findViewById(R.id.options_mark).performClick();

        // share: the aya's text and translation go to a chooser
        press(arabic, 1, 1200);
        ShadowDialog.getLatestDialog().findViewById(R.id.options_share).performClick();
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        // The chooser wraps the share intent under EXTRA_INTENT, and that intent's EXTRA_TEXT must
        // hold both the Arabic text and the translation.
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("متن آیه 50 سوره البقرة") && shared.contains("ترجمه مکارم آیه 50 سوره البقرة"));

        // a new tag, then tag and untag the aya with it
        press(arabic, 1, 1200);
        ShadowDialog.getLatestDialog().findViewById(R.id.options_highlight).performClick();
        Dialog tags = ShadowDialog.getLatestDialog();
        // Opening the add row shows the text field; the add icon then saves the typed name as one
        // new row in tags.
        tags.findViewById(R.id.add_tag_container).performClick();
        ((EditText) tags.findViewById(R.id.edittext)).setText("حفظ");
        tags.findViewById(R.id.add_tag_ic).performClick();
        assertEquals(1, count(G.userDb, "SELECT * FROM tags WHERE name='حفظ'"));
        ListView list = tags.findViewById(R.id.tags);
        idle(3);
        // The new tag is taken to be the last row of the tags list; idle(3) before it gives the
        // adapter time to refresh after the insert.
        android.view.View row = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        // Clicking the row container tags the aya, adding a tags_map row; a second click on the
        // same row removes it.
        row.findViewById(R.id.row_container).performClick();
        assertEquals(1, count(G.userDb, "SELECT * FROM tags_map WHERE aya_id=57"));
        row.findViewById(R.id.row_container).performClick();
        assertEquals(0, count(G.userDb, "SELECT * FROM tags_map WHERE aya_id=57"));

        // jump: the range panel opens from the pressed aya
        press(arabic, 1, 1200);
        ShadowDialog.getLatestDialog().findViewById(R.id.options_jump).performClick();
        // RecitationAudioTest.settle runs before the panel title is read, so the panel has opened
        // and its title starts from the pressed aya.
        RecitationAudioTest.settle();
        assertTrue(((TextView) reader.findViewById(R.id.panelTitle)).getText().toString().startsWith("از آیه ٥٠ سوره البقرة"));
    }

    /** Waits for a dialog that a worker thread builds and shows. */
    static Dialog dialogAfter(Dialog before) throws Exception {
        // Polls for up to 10 s for the newest dialog that is showing and differs from before; null
        // accepts any showing dialog. The poll is needed because the dialog appears only after
        // later looper turns, and AssertionError is thrown when none appears.
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            idle(2);
            Dialog d = ShadowDialog.getLatestDialog();
            if (d != null && d != before && d.isShowing()) return d;
        }
        throw new AssertionError("no dialog");
    }

    /** Picks a row of an AnimSpinner's drop-down, as a tap on it does. */
    static void pick(Dialog d, int spinnerId, int pos) throws Exception {
        // Reads the spinner's private list field by reflection and clicks the row at pos directly,
        // so the drop-down never has to open.
        ir.garvalix.bayan.Views.AnimSpinner sp = d.findViewById(spinnerId);
        java.lang.reflect.Field f = ir.garvalix.bayan.Views.AnimSpinner.class.getDeclaredField("list");
        f.setAccessible(true);
        ListView l = (ListView) f.get(sp);
        l.performItemClick(null, pos, pos);
        idle(2);
    }

    @Test
    public void quickSettingsDialog() throws Exception {
        AppStart.waitForSetup();
        QuranActivity reader = open(at(2, 2, 1, 1));
        reader.findViewById(R.id.searchPanel).performClick();
        Dialog d = dialogAfter(null);
        d.findViewById(R.id.dialogMosbatRoot).performClick();
        d.findViewById(R.id.dialogRepeatMosbatRoot).performClick();
        // the last box left checked stays checked
        d.findViewById(R.id.ckbDialogPlayModeAya).performClick();
        assertTrue(((ir.garvalix.bayan.Views.DialogCheckbox) d.findViewById(R.id.ckbDialogPlayModeAya)).isChecked());
        // The size is read after the clicks and checked to be one larger only after dismiss, so
        // the dialog applies its changes on dismiss.
        float size = AppSettings.getAyaTextSize();
        d.dismiss();
        idle(3);
        assertEquals(size + 1, AppSettings.getAyaTextSize(), 0.01);
        assertEquals(2, AppSettings.getRepeatCount());
        assertEquals(1, AppSettings.getPlayMode());

        // a new view type restarts the reader at the same place
        reader.findViewById(R.id.searchPanel).performClick();
        d = dialogAfter(d);
        // Row 0 of the view-type spinner sets PAGE and row 1 of the translation spinner sets
        // fa_fooladvand, as the assertions below check.
        pick(d, R.id.dialogQuranTypeSpinner, 0);
        pick(d, R.id.dialogTransName, 1);
        d.dismiss();
        idle(3);
        assertEquals(ir.garvalix.bayan.Utils.PageViewType.PAGE, AppSettings.getPageViewType());
        assertEquals("fa_fooladvand", AppSettings.getTransTypeName());
        // A new view type finishes this reader and starts a new one at the same place.
        assertTrue(reader.isFinishing());
        // as Android does, the new reader is made first; the finishing one lays out once more, then goes
        android.view.View oldPager = QuranActivity.viewPager;
        QuranActivity again = open(shadowOf(reader).getNextStartedActivity());
        oldPager.requestLayout();
        idle(3);
        started.remove(reader).pause().stop().destroy();
        assertEquals(2, QuranActivity.getCurrentPage().page);
        assertEquals(2, QuranActivity.getCurrentPage().sura);
        // The restarted page shows the newly chosen translation.
        assertTrue(shown(QuranActivity.getCurrentPage().getView()).contains("ترجمه فولادوند آیه 1 سوره البقرة"));

        // "advanced" opens the settings screen
        again.findViewById(R.id.searchPanel).performClick();
        d = dialogAfter(d);
        d.findViewById(R.id.root_setting_dialog_advanced).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rangeByHizbAndTheHeaderJuz() throws Exception {
        AppStart.waitForSetup();
        // The SURA view shows the sura as a list of ayas in text_list, which setSelection scrolls
        // below.
        AppSettings.setPageViewType(ir.garvalix.bayan.Utils.PageViewType.SURA);
        QuranActivity reader = open(at(440, 36, 1, 22));
        // Long-clicking the player panel opens the range panel; performLongClick returns true only
        // when a listener handled it.
        assertTrue(reader.findViewById(R.id.playerPanel).performLongClick());
        RecitationAudioTest.settle();
        RecitationAudioTest.pick(reader.findViewById(R.id.dragSpinner1), 3);   // from the start of hizb 88
        RecitationAudioTest.pick(reader.findViewById(R.id.dragSpinner2), 3);   // to its end
        assertEquals("از آیه ٣١ سوره فاطر تا آیه ٢٧ سوره يس", ((TextView) reader.findViewById(R.id.panelTitle)).getText().toString());
        // the header shows the juz of the first aya in sight (36:28 starts juz 23, hizb 89)
        ((ListView) QuranActivity.getCurrentPage().getView().findViewById(R.id.text_list)).setSelection(27);
        idle(5);
        assertEquals(23, QuranActivity.forwardButton.getTag());
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void idleTranslateButtonStandsOutFromThePlayerBar() throws Exception {
        AppStart.waitForSetup();
        QuranActivity reader = open(at(2, 2, 1, 1));
        // NATIVE graphics mode gives bitmaps real pixel data, so the icon's centre pixel can be
        // compared with the footer's solid colour; the test asserts only that they differ.
        android.graphics.Bitmap icon = ((android.graphics.drawable.BitmapDrawable) ((android.widget.ImageView) reader.findViewById(R.id.mainControl)).getDrawable()).getBitmap();
        int bar = ((android.graphics.drawable.ColorDrawable) reader.findViewById(R.id.footer).getBackground()).getColor();
        assertTrue(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2) != bar);
    }

    @Test
    public void reciterChooser() throws Exception {
        AppStart.waitForSetup();
        QuranActivity reader = open(at(2, 2, 1, 1));
        reader.findViewById(R.id.settingsPanel).performClick();
        Dialog d = dialogAfter(null);
        android.widget.GridView grid = d.findViewById(R.id.qari_list);
        int pos = -1;
        // Finds the grid row whose Audio id is 3; with duplicates, the last match wins.
        for (int i = 0; i < grid.getAdapter().getCount(); i++)
            if (((ir.garvalix.bayan.models.Audio) grid.getAdapter().getItem(i)).id == 3) pos = i;
        grid.performItemClick(null, pos, pos);
        // Choosing a reciter stores it as the active one and closes the dialog.
        idle(30);
        assertEquals(3, AppSettings.getActiveQari());
        assertTrue(!d.isShowing());
        reader.findViewById(R.id.settingsPanel).performClick();
        d = dialogAfter(d);
        d.findViewById(R.id.istekhare).performClick();
        assertEquals(QariesActivity.class.getName(), shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fullScreenBackRotationAndLastVisit() throws Exception {
        AppStart.waitForSetup();
        // The controller is built here rather than through open so configurationChange can be
        // called on it. It is never put in started, pageAdapter is cleared before setup as open
        // does, and idle(40) takes the place of open's polling wait.
        org.robolectric.android.controller.ActivityController<QuranActivity> c =
                Robolectric.buildActivity(QuranActivity.class, at(2, 2, 3, 1));
        QuranActivity.pageAdapter = null;
        c.setup();
        idle(40);
        QuranActivity reader = c.get();
        // A click on the overlay turns full screen on and hides controlsPanel; the full-screen
        // button brings the controls back.
        reader.findViewById(R.id.overlayPanel).performClick();
        idle(5);
        assertEquals(android.view.View.GONE, reader.findViewById(R.id.controlsPanel).getVisibility());
        assertTrue(AppSettings.isFullScreen());
        reader.findViewById(R.id.fullscreenBtn).performClick();
        idle(5);
        assertEquals(android.view.View.VISIBLE, reader.findViewById(R.id.controlsPanel).getVisibility());

        // back closes an open range panel first, then the reader
        reader.findViewById(R.id.playerPanel).performLongClick();
        // drawFrames gives the panel's slide a second of drawn frames before its state is read.
        drawFrames(reader);
        assertTrue(QuranActivity.slidingPanel.isPanelExpanded());
        reader.onBackPressed();
        drawFrames(reader);
        assertTrue(!QuranActivity.slidingPanel.isPanelExpanded());
        assertTrue(!reader.isFinishing());
        reader.onBackPressed();
        assertTrue(reader.isFinishing());

        // rotation: the reader starts again at the same place
        android.content.res.Configuration land = new android.content.res.Configuration(reader.getResources().getConfiguration());
        land.orientation = android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        // The reader answers the orientation change by starting a new reader intent for the same
        // page and sura.
        c.configurationChange(land);
        Intent again = shadowOf(reader).getNextStartedActivity();
        assertEquals(2, again.getIntExtra("page", 0));
        assertEquals(2, again.getIntExtra("sura", 0));

        // Tearing the reader down writes the last visit and the sura list position to preferences.
        c.pause().stop().destroy();
        assertEquals("1@2@2@3", G.prefs.getString("lastVisit", ""));
        assertEquals(1, G.prefs.getInt("surasListPos", -1));
    }

    @Test
    public void audioNotificationTapWithoutExtras() throws Exception {
        AppStart.waitForSetup();
        // With no extras at all, as from a notification tap, the reader falls back to sura 1 and
        // shows its first aya.
        open(new Intent(RuntimeEnvironment.getApplication(), QuranActivity.class));
        assertEquals(1, QuranActivity.getCurrentPage().sura);
        assertTrue(shown(QuranActivity.getCurrentPage().getView()).contains("متن آیه 1 سوره الفاتحة"));
    }

    @Test
    public void searchInThisSura() throws Exception {
        AppStart.waitForSetup();
        QuranActivity reader = open(at(50, 3, 1, 3));
        reader.findViewById(R.id.listPanel).performClick();
        Dialog d = dialogAfter(null);
        ((EditText) d.findViewById(R.id.edt_search)).setText("آیه 12 سوره");
        ListView list = d.findViewById(R.id.lsvSearch);
        long end = System.currentTimeMillis() + 15000;
        while ((list.getAdapter() == null || list.getAdapter().getCount() < 2) && System.currentTimeMillis() < end) idle(5);
        android.view.View row = list.getAdapter().getView(0, null, list);
        assertTrue(shown(row), shown(row).contains("آیه 12 سوره آل‌عمران"));
        // Clicking the first result finishes this reader and starts one at sura 3, aya 12.
        clickable(row).performClick();
        assertTrue(reader.isFinishing());
        Intent i = shadowOf(reader).getNextStartedActivity();
        assertEquals(3, i.getIntExtra("sura", 0));
        assertEquals(12, i.getIntExtra("aya", 0));
    }

    @Test
    public void fifteenLinePageFetchesItsFont() throws Exception {
        // The local host serves the bundled font file as each of the first four page files, so the
        // reader's download for page 2 succeeds offline.
        ir.garvalix.bayan.LocalHosts.start();
        byte[] font = java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("src/main/assets/font/Uthmanic.otf"));
        for (int page = 1; page <= 4; page++)
            ir.garvalix.bayan.LocalHosts.put("https://dl.quran-pages.example/pages/Uthman/" + page + ".Bqf", font);
        AppStart.waitForSetup();
        QuranActivity reader = open(at(2, 2, 1, 1));
        // the view type "15-line" from the quick settings dialog
        reader.findViewById(R.id.searchPanel).performClick();
        Dialog d = dialogAfter(null);
        // Row 1 of the view-type spinner selects the 15-line Uthmani layout.
        pick(d, R.id.dialogQuranTypeSpinner, 1);
        d.dismiss();
        idle(3);
        assertEquals(ir.garvalix.bayan.Utils.PageViewType.UTH_PAGE_15, AppSettings.getPageViewType());
        next(reader);
        // The downloaded page is stored under G.uthmanDir as 2.Bqf; the loop waits up to 15 s for
        // it to appear.
        java.io.File file = new java.io.File(G.uthmanDir + "2.Bqf");
        long end = System.currentTimeMillis() + 15000;
        while (!file.exists() && System.currentTimeMillis() < end) idle(5);
        idle(20);
        assertTrue(file.exists());
        QuranPageFragment p = QuranActivity.getCurrentPage();
        TextView arabic = p.getView().findViewById(R.id.full_page_text_1);
        // laid out by line: one line of text per line of the page
        String text = arabic.getText().toString();
        // At least five lines, centred horizontally, show that the page was laid out line by line.
        assertTrue(text.length() > 0 && text.split("\n").length >= 5);
        assertEquals(android.view.Gravity.CENTER_HORIZONTAL, arabic.getGravity() & android.view.Gravity.HORIZONTAL_GRAVITY_MASK);
    }

    /** The tip now over the screen, other than the one given. */
    static uk.co.deanwild.materialshowcaseview.MaterialShowcaseView tip(Activity a, android.view.View not) throws Exception {
        // Up to 100 rounds of idle(2), each looking for a visible showcase view. Scanning the
        // decor's children from last to first finds the one drawn on top. Null comes back when
        // none appears, which lets readerTips assert that no tip shows.
        for (int n = 0; n < 100; n++) {
            idle(2);
            android.view.ViewGroup decor = (android.view.ViewGroup) a.getWindow().getDecorView();
            for (int i = decor.getChildCount() - 1; i >= 0; i--)
                if (decor.getChildAt(i) instanceof uk.co.deanwild.materialshowcaseview.MaterialShowcaseView && decor.getChildAt(i) != not && decor.getChildAt(i).getVisibility() == android.view.View.VISIBLE)
                    return (uk.co.deanwild.materialshowcaseview.MaterialShowcaseView) decor.getChildAt(i);
        }
        return null;
    }

    @Test
    public void readerTips() throws Exception {
        AppStart.waitForSetup();
        QuranActivity reader = open(at(2, 2, 1, 1));
        // the first run's tour: translation, settings, reciters, playback
        uk.co.deanwild.materialshowcaseview.MaterialShowcaseView t = tip(reader, null);
        assertTrue(shown(t), shown(t).contains("ترجمه"));
        // a touch on the tip moves the tour on to the next one
        long now = android.os.SystemClock.uptimeMillis();
        // A down event on the tip at (5, 5) is enough to advance the tour.
        t.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        t = tip(reader, t);
        assertTrue(shown(t), shown(t).contains("تنظیمات"));
        // the tour's last tip fetches the current aya and plays it
        ir.garvalix.bayan.LocalHosts.start();
        RecitationAudioTest.serve(RecitationAudioTest.HOST + "Parhizgar_32kbps");
        // Every media source reports a 3000 ms duration and no preparation delay, so playback can
        // start at once.
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider(ds -> new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(3000, 0));
        // Three more touches walk through the rest of the tour; leaving its last tip starts
        // playback of the current aya.
        for (int n = 0; n < 3; n++) {
            t.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
            t = tip(reader, t);
        }
        String url = QuranActivity.getCurrentPage().currentAudioPath;
        // The expected served path is the current audio file name, with .mp3 replaced by .Bqa,
        // under the reciter's folder.
        RecitationAudioTest.waitPlaying("/1Parhizgar/" + url.substring(url.lastIndexOf('/') + 1).replace(".mp3", ".Bqa"));
        G.helper.reset();
        started.remove(reader).pause().stop().destroy();
        // the second start shows no tip; the third shows the long-press hint
        reader = open(at(2, 2, 1, 1));
        assertEquals(null, tip(reader, null));
        started.remove(reader).pause().stop().destroy();
        reader = open(at(2, 2, 1, 1));
        t = tip(reader, null);
        assertTrue(shown(t), shown(t).contains("با نگه داشتن طولانی هر آیه"));
    }

    /**
     * Builds a MotionEvent with one pointer per x value, pointer ids equal to their index and
     * every y at 50, stamped with the current uptime. Precision 1 and zero device, edge flags,
     * source and flags fill the rest of the obtain arguments.
     */
    static android.view.MotionEvent fingers(int action, float... xs) {
        int n = xs.length;
        android.view.MotionEvent.PointerProperties[] props = new android.view.MotionEvent.PointerProperties[n];
        android.view.MotionEvent.PointerCoords[] coords = new android.view.MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new android.view.MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new android.view.MotionEvent.PointerCoords();
            coords[i].x = xs[i];
            coords[i].y = 50;
        }
        long t = android.os.SystemClock.uptimeMillis();
        return android.view.MotionEvent.obtain(t, t, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void pinchZoomsTheText() throws Exception {
        AppStart.waitForSetup();
        AppSettings.setPageViewType(ir.garvalix.bayan.Utils.PageViewType.PAGE);
        open(at(10, 2, 50, 1));
        TextView arabic = QuranActivity.getCurrentPage().getView().findViewById(R.id.full_page_text_1);
        float before = AppSettings.getAyaTextSize();
        // two fingers spread 300 px further apart: the text doubles
        arabic.dispatchTouchEvent(fingers(android.view.MotionEvent.ACTION_DOWN, 10));
        // ORing index 1 into ACTION_POINTER_DOWN marks the second finger as the one going down, at
        // x 60, 50 px from the first; the move spreads them to 350 px apart.
        arabic.dispatchTouchEvent(fingers(android.view.MotionEvent.ACTION_POINTER_DOWN | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 60));
        arabic.dispatchTouchEvent(fingers(android.view.MotionEvent.ACTION_MOVE, 10, 360));
        arabic.dispatchTouchEvent(fingers(android.view.MotionEvent.ACTION_POINTER_UP | (1 << android.view.MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 360));
        arabic.dispatchTouchEvent(fingers(android.view.MotionEvent.ACTION_UP, 10));
        idle(10);
        // The saved size doubles. The view's size, turned back from px through scaledDensity, is
        // that setting plus 10.
        assertEquals(before * 2, AppSettings.getAyaTextSize(), 0.5);
        assertEquals(before * 2 + 10, arabic.getTextSize() / arabic.getResources().getDisplayMetrics().scaledDensity, 0.5);
    }

    @Test
    public void shareOnAPageOfTwoSurasTakesThePressedAyasTranslation() throws Exception {
        AppStart.waitForSetup();
        AppSettings.setPageViewType(ir.garvalix.bayan.Utils.PageViewType.PAGE);
        QuranActivity reader = open(at(600, 101, 1, 30));
        // Page 600 holds two suras in separate text views, and full_page_text_2 holds the second.
        // Pressing its first aya must share that aya's text and translation, not the one for sura
        // 101 that the reader was opened with.
        TextView second = QuranActivity.getCurrentPage().getView().findViewById(R.id.full_page_text_2);
        press(second, 0, 1200);
        ShadowDialog.getLatestDialog().findViewById(R.id.options_share).performClick();
        Intent chooser = shadowOf(reader).getNextStartedActivity();
        String shared = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("متن آیه 1 سوره التكاثر") && shared.contains("ترجمه مکارم آیه 1 سوره التكاثر"));
    }
}
