package ir.garvalix.bayan.Activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.text.Layout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Predicate;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Walks the app from its start by touch on a phone of 360 x 740 dp: the tour, the menu and its
 * dialogs, each screen the menu opens, the tabs of the marks and the reciters, the tags of an aya
 * and the reader's dialogs. On each one every control that shows must have a size, lie on the
 * screen and inside what holds it (or in what scrolls or slides), show all its lines with no word
 * broken and be the view that a touch on its middle reaches.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class ScreenWalkTest {
    @Test
    public void eachScreenFromTheStartIsUsableByTouch() throws Exception {
        Activity menu = MenuActivityTest.launch();
        // a second tag on the aya that the first launch tags (index 32), as the reader's tags dialog adds it
        G.userDb.execSQL("INSERT INTO tags_map (tag_id, aya_id) VALUES(?, ?)", new Object[] {101, 32});
        Intent tourIntent = shadowOf(menu).getNextStartedActivity();
        Activity tour = Robolectric.buildActivity(TourActivity.class, tourIntent).setup().get();
        for (int page = 0; page < 3; page++) {
            check(tour.getWindow().getDecorView(), "tour page " + page);
            tap(tour.getWindow().getDecorView(), tour.findViewById(page < 2 ? R.id.nextButton : R.id.finishButton));
        }
        assertTrue("the tour's last button closes it", tour.isFinishing());

        Dialog changes = ShadowDialog.getLatestDialog();
        check(changes.getWindow().getDecorView(), "menu's news of changes");
        tap(changes.getWindow().getDecorView(), changes.findViewById(android.R.id.button1));
        check(menu.getWindow().getDecorView(), "menu");
        tap(menu.getWindow().getDecorView(), menu.findViewById(R.id.jumpTo));
        checkDialog("menu's go to page");

        int[] buttons = {R.id.menuLastVisitButton, R.id.menuSurasButton, R.id.menuMarksButton, R.id.menuQariesButton,
                R.id.menuEstekhareButton, R.id.menuSearchButton, R.id.menuNewsButton, R.id.menuSettingsButton};
        for (int id : buttons) {
            shadowOf(menu).clearNextStartedActivities();
            tap(menu.getWindow().getDecorView(), menu.findViewById(id));
            Intent next = shadowOf(menu).getNextStartedActivity();
            assertNotNull("a touch on " + name(menu.findViewById(id)) + " starts its screen", next);
            Activity screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                    .asSubclass(Activity.class), next).setup().get();
            settle();
            dismissTips(screen);
            check(screen.getWindow().getDecorView(), screen.getClass().getSimpleName());
            if (screen instanceof MarksActivity) {
                tap(screen.getWindow().getDecorView(), screen.findViewById(R.id.tagsButton));
                dismissTips(screen);
                check(screen.getWindow().getDecorView(), "tags");
                tap(screen.getWindow().getDecorView(), screen.findViewById(R.id.ali_tags));
                checkDialog("tags of an aya");
            }
            if (screen instanceof QariesActivity)
                for (int tab : new int[] {R.id.downloads_tab, R.id.panel_contents_tab}) {
                    tap(screen.getWindow().getDecorView(), screen.findViewById(tab));
                    check(screen.getWindow().getDecorView(), "reciters' " + name(screen.findViewById(tab)));
                }
            if (screen instanceof QuranActivity)
                for (int panel : new int[] {R.id.settingsPanel, R.id.searchPanel, R.id.translatePanel, R.id.listPanel}) {
                    tap(screen.getWindow().getDecorView(), screen.findViewById(panel));
                    checkDialog("reader's " + name(screen.findViewById(panel)));
                }
        }
    }

    /** The dialog that the last touch opened (some fill it on a thread first): checked, then closed by back. */
    static void checkDialog(String where) throws InterruptedException {
        MenuJobsTest.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog d = ShadowDialog.getLatestDialog();
        check(d.getWindow().getDecorView(), where);
        d.onBackPressed();
        settle();
    }

    /** Runs what the main thread has due, giving the threads that some clicks start real time. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A user closes each tip over a screen with its own button. */
    static void dismissTips(Activity a) {
        View root = a.getWindow().getDecorView();
        Predicate<View> isTip = v -> v.getClass().getSimpleName().equals("MaterialShowcaseView");
        for (View tip; (tip = find(root, isTip)) != null; )
            tap(root, find(tip, v -> v instanceof TextView && v.isClickable()));
    }

    static void tap(View root, View v) {
        assertNotNull(v);
        Rect r = bounds(v);
        assertReached(root, v, r.centerX(), r.centerY());
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.centerX(), r.centerY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, r.centerX(), r.centerY(), 0));
        settle();
    }

    /**
     * Each shown control has a size, lies on the screen and inside what holds it (unless that scrolls
     * or slides it into view) and takes a touch; no line of a text lies below its box.
     */
    static void check(View root, String where) {
        check(root, root, where, bounds(root), false);
    }

    /** room: what the views above v leave it, up to the nearest one that scrolls; moves: v can scroll or slide. */
    static void check(View root, View v, String where, Rect room, boolean moves) {
        if (v.getVisibility() != View.VISIBLE) return;
        Rect r = bounds(v);
        boolean control = v.isClickable() || v instanceof TextView && ((TextView) v).getText().length() > 0;
        if (control) {
            if (v.getWidth() == 0 || v.getHeight() == 0) fail(where + ": " + name(v) + " is 0 px");
            if (!room.contains(r)) fail(where + ": " + name(v) + " at " + r + " is cut off, or off the screen, outside " + room);
            if (v.isClickable() && !moves) assertReached(root, v, r.centerX(), r.centerY());
            Layout text = v instanceof TextView ? ((TextView) v).getLayout() : null;
            if (text != null && text.getLineCount() > 0) {
                int maxLines = ((TextView) v).getMaxLines();
                int last = (maxLines > 0 ? Math.min(maxLines, text.getLineCount()) : text.getLineCount()) - 1;
                int height = v.getHeight() - ((TextView) v).getCompoundPaddingTop() - ((TextView) v).getCompoundPaddingBottom();
                if (text.getLineBaseline(last) > height) fail(where + ": the text of " + name(v) + " is cut: its line " + (last + 1) + " lies below its " + height + " px");
                // a word, not a long run without spaces such as a path, must not be split over two lines
                String chars = text.getText().toString();
                for (int line = 0; line < last; line++) {
                    int end = text.getLineEnd(line);
                    int start = end, stop = end;
                    while (start > 0 && !Character.isWhitespace(chars.charAt(start - 1))) start--;
                    while (stop < chars.length() && !Character.isWhitespace(chars.charAt(stop))) stop++;
                    if (start < end && end < stop && stop - start <= 20)
                        fail(where + ": the text of " + name(v) + " breaks the word " + chars.substring(start, stop) + " at the end of its line " + (line + 1));
                }
            }
        }
        if (!(v instanceof ViewGroup)) return;
        boolean scrolls = scrolls(v);
        Rect inner = new Rect(r);
        if (scrolls) inner.set(Integer.MIN_VALUE / 2, Integer.MIN_VALUE / 2, Integer.MAX_VALUE / 2, Integer.MAX_VALUE / 2);
        else if (!inner.intersect(room)) inner.setEmpty();
        for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) check(root, ((ViewGroup) v).getChildAt(i), where, inner, moves || scrolls);
    }

    /** Its children may lie outside it: it scrolls or slides them into view. */
    static boolean scrolls(View v) {
        return v instanceof ScrollView || v instanceof HorizontalScrollView || v instanceof AdapterView
                || v instanceof ViewPager || v.getClass().getSimpleName().equals("SlidingUpPanelLayout");
    }

    static void assertReached(View root, View v, int x, int y) {
        View target = hit(root, x, y);
        if (target != null && (holds(v, target) || holds(target, v))) return;
        fail("a touch on " + name(v) + " reaches " + (target == null ? "nothing" : name(target)));
    }

    static boolean holds(View outer, View inner) {
        for (View p = inner; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null)
            if (p == outer) return true;
        return false;
    }

    /** The view that takes a touch at (x, y): as Android dispatches it, the topmost child first. */
    static View hit(View v, int x, int y) {
        if (v.getVisibility() != View.VISIBLE || !bounds(v).contains(x, y)) return null;
        if (v instanceof ViewGroup)
            for (int i = ((ViewGroup) v).getChildCount() - 1; i >= 0; i--) {
                View t = hit(((ViewGroup) v).getChildAt(i), x, y);
                if (t != null) return t;
            }
        return v.isClickable() || v.isLongClickable() ? v : null;
    }

    /** The view's bounds in its window. */
    static Rect bounds(View v) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + v.getWidth(), at[1] + v.getHeight());
    }

    /** The first shown view, depth first, that matches. */
    static View find(View v, Predicate<View> matches) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (matches.test(v)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), matches);
                if (f != null) return f;
            }
        return null;
    }

    static String name(View v) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        return v.getClass().getSimpleName() + (id.isEmpty() ? "" : " " + id) + text;
    }
}
