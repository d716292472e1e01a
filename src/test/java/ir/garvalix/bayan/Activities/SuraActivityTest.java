/*
 * Drives the sura-list screen under Robolectric, starting from the menu's sura button. The single
 * test covers the lists, the first-run tips, row taps, the scroll-linked juz and hizb columns, the
 * search box and audio shutdown, in order on the same activity. Background loading posts its
 * results to the main looper, so waitFor polls a condition while idling that looper. The showcase
 * helpers read and close the tips laid over the decor view. clickRow taps a list row and returns
 * the reader intent that the tap started.
 */
package ir.garvalix.bayan.Activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.models.SuraInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SuraActivityTest {

    /** Runs posted work until the condition holds (background threads post to the main looper). */
    static void waitFor(java.util.concurrent.Callable<Boolean> done) throws Exception {
        // A 20-second deadline; past it the loop throws instead of spinning forever.
        long end = System.currentTimeMillis() + 20000;
        // The condition is checked before each idle, so a condition that is already true skips the
        // loop, and the idle after the loop still runs any work posted meanwhile.
        while (!done.call()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            // Sleeping gives the background threads time to work; the idle then runs whatever they
            // posted to the main thread.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The texts of the showcase tips now over the activity's window. */
    static String showcaseText(Activity a) {
        StringBuilder sb = new StringBuilder();
        // Tips are direct children of the decor view; only visible ones count, so a tip that is
        // hidden but not yet removed adds no text.
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        for (int i = 0; i < decor.getChildCount(); i++)
            if (decor.getChildAt(i) instanceof MaterialShowcaseView && decor.getChildAt(i).getVisibility() == View.VISIBLE)
                collect(decor.getChildAt(i), sb);
        return sb.toString();
    }

    /** Taps the dismiss button of the tip on top and lets it fade out. */
    static void dismissShowcase(Activity a, int fadeMillis) {
        ViewGroup decor = (ViewGroup) a.getWindow().getDecorView();
        // Takes the decor's last child as the newest tip, and the last child of that tip's first
        // child as its dismiss button; a change in the tip's view layout breaks this lookup.
        ViewGroup tip = (ViewGroup) decor.getChildAt(decor.getChildCount() - 1);
        ViewGroup box = (ViewGroup) tip.getChildAt(0);
        box.getChildAt(box.getChildCount() - 1).performClick();
        // The clock moves 100 ms past the fade, so the fade completes and the next queued tip can
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(fadeMillis + 100));
    }

    static void collect(View v, StringBuilder sb) {
        // Walks depth first and puts '|' after every text, so a title "A" over a body "B" yields
        // "A|B|".
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append('|');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collect(((ViewGroup) v).getChildAt(i), sb);
    }

    static Intent clickRow(Activity a, ListView list, int position) {
        // Clearing first means the intent read after the click is this click's, not one left over
        // from an earlier tap.
        shadowOf(a).clearNextStartedActivities();
        // The row view comes from the adapter itself, and the position doubles as the row id.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(QuranActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void suraListFromTheMenu() throws Exception {
        Activity menu = MenuActivityTest.launch();
        shadowOf(menu).clearNextStartedActivities();
        menu.findViewById(R.id.menuSurasButton).performClick();
        // The intent the menu would start is reused, so the sura screen receives the same extras
        // as it would from a real tap.
        Intent start = shadowOf(menu).getNextStartedActivity();
        // the list is dragged by a finger: the window is in touch mode
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        ActivityController<SuraActivity> c = Robolectric.buildActivity(SuraActivity.class, start).setup();
        final SuraActivity a = c.get();
        final ListView suras = a.findViewById(R.id.suraList);
        final ListView juzs = a.findViewById(R.id.juzList);
        // The adapters are filled only after background loading, so the counts can be read only
        // once both exist.
        waitFor(() -> suras.getAdapter() != null && juzs.getAdapter() != null);
        assertEquals(114, suras.getAdapter().getCount());
        assertEquals(30, juzs.getAdapter().getCount());
        final ListView quarters = a.findViewById(R.id.quarterList);
        // One row per sura, juz and hizb: 114, 30 and 60.
        assertEquals(60, quarters.getAdapter().getCount());

        // first run: the search hint, then the juz hint
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // Passing the collected text as the message shows which tip was up if the check fails.
        assertTrue(showcaseText(a), showcaseText(a).contains("برای جستجوی سوره مورد نظر"));
        dismissShowcase(a, 1000);
        assertTrue(showcaseText(a), showcaseText(a).contains("روی جز مورد نظر"));

        // a sura: Al-Baqara opens at its first page and aya
        Intent open = clickRow(a, suras, 1);
        assertEquals(2, open.getIntExtra("sura", 0));
        assertEquals(2, open.getIntExtra("page", 0));
        assertEquals(1, open.getIntExtra("juz", 0));
        assertEquals(1, open.getIntExtra("aya", 0));
        assertTrue(open.getBooleanExtra("hint", false));

        // a juz: juz 3 begins at 2:253
        open = clickRow(a, juzs, 2);
        assertEquals(2, open.getIntExtra("sura", 0));
        assertEquals(253, open.getIntExtra("aya", 0));
        assertEquals(3, open.getIntExtra("juz", 0));
        assertEquals(44, open.getIntExtra("page", 0));

        // the juz and hizb columns follow the sura list: Yunus (sura 10) at the list's centre starts in
        // juz 11, in the first half of hizb 21 (half-hizb 41); the columns mark rows 11 and 21
        suras.setSelection(60);
        waitFor(() -> SuraActivity.scrollJuz > 20);
        // Puts row 9 at the centre: with 11 visible children, the first row becomes 9 - (5 - 1) =
        // 5, so row 9 is the fifth child, index 4.
        suras.setSelection(9 - (suras.getChildCount() / 2 - 1));
        // scrollJuz counts from zero, so juz 11 reads as 10.
        waitFor(() -> SuraActivity.scrollJuz == 10);
        // The juz list keeps row 0 first, and the hizb list shows row 5 first, 15 rows above the
        // marked row 20.
        waitFor(() -> juzs.getFirstVisiblePosition() == 0 && quarters.getFirstVisiblePosition() == 20 - 15);
        assertEquals(41, G.suras.get(9).halfHizb);
        // Half-hizb 41 lies in hizb 21, which is row 20 counted from zero; scrollOffset holds that
        // row.
        assertEquals(20, SuraActivity.scrollOffset);
        View hizbRow = quarters.getAdapter().getView(20, null, quarters);
        // A marked row's check image has a bitmap; row 0 of the juz list is unmarked and has none.
        assertNotNull(((BitmapDrawable) ((ImageView) hizbRow.findViewById(R.id.sura_popupview_row_check)).getDrawable()).getBitmap());
        View row = juzs.getAdapter().getView(SuraActivity.scrollJuz, null, juzs);
        assertNotNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.sura_popupview_row_check)).getDrawable()).getBitmap());
        row = juzs.getAdapter().getView(0, null, juzs);
        assertNull(((BitmapDrawable) ((ImageView) row.findViewById(R.id.sura_popupview_row_check)).getDrawable()).getBitmap());

        // find by revelation place (typed with Persian letters) and by name; the keyboard's search opens the first
        EditText box = a.findViewById(R.id.searchBox);
        box.setText("مدینه");
        // Filtering takes effect within setText: 27 suras match the first place name, led by sura
        // 2, and 87 match the second, together all 114.
        assertEquals(27, suras.getAdapter().getCount());
        assertEquals(2, ((SuraInfo) suras.getAdapter().getItem(0)).id);
        box.setText("مکه");
        assertEquals(87, suras.getAdapter().getCount());
        box.setText("سوره یونس");
        assertEquals(1, suras.getAdapter().getCount());
        shadowOf(a).clearNextStartedActivities();
        // The search key opens the first remaining row, sura 10, at page 208.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        open = shadowOf(a).getNextStartedActivity();
        assertEquals(10, open.getIntExtra("sura", 0));
        assertEquals(208, open.getIntExtra("page", 0));

        // leaving stops the audio
        String path = G.audioDir + "x.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(path), new ShadowMediaPlayer.MediaInfo(10000, 0));
        // G.helper is shared, so it is reset before a new source is set.
        G.helper.reset();
        G.helper.setDataSource(path);
        G.helper.prepare();
        G.helper.start();
        assertTrue(G.helper.isPlaying());
        // Running the rest of the lifecycle must stop the shared player.
        c.pause().stop().destroy();
        assertFalse(G.helper.isPlaying());
    }
}
