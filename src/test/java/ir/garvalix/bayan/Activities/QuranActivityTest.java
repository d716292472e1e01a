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
    static void idle(int times) throws InterruptedException {
        for (int i = 0; i < times; i++) { Thread.sleep(30); shadowOf(Looper.getMainLooper()).idle(); }
    }

    /** Starts the reader with the intent and waits for its setup thread and the first page. */
    static QuranActivity open(Intent intent) throws Exception {
        QuranActivity.pageAdapter = null;
        QuranActivity a = Robolectric.buildActivity(QuranActivity.class, intent).setup().get();
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (QuranActivity.pageAdapter != null && QuranActivity.getCurrentPage() != null) break;
            Thread.sleep(50);
        }
        idle(20);
        System.out.println("DBG item=" + QuranActivity.viewPager.getCurrentItem() + " count=" + QuranActivity.pageAdapter.getCount() + " page=" + QuranActivity.getCurrentPage().page + " pages=" + QuranActivity.suraNumbers.size() + " extras=" + intent.getExtras());
        return a;
    }

    /** Follows the activity the given one asked to start. */
    static QuranActivity next(Activity from) throws Exception {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", i);
        assertEquals(QuranActivity.class.getName(), i.getComponent().getClassName());
        return open(i);
    }

    static Intent at(int page, int sura, int aya, int juz) {
        return new Intent(RuntimeEnvironment.getApplication(), QuranActivity.class)
                .putExtra("page", page).putExtra("sura", sura).putExtra("aya", aya).putExtra("juz", juz).putExtra("hint", true);
    }

    /** All text the page shows. */
    static String shown(android.view.View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString() + "\n";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup && v.getVisibility() == android.view.View.VISIBLE)
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(shown(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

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
        list.performItemClick(null, 1, 1);
        QuranActivity reader = next(suras);
        QuranPageFragment p = QuranActivity.getCurrentPage();
        assertEquals(2, p.page);
        assertEquals(2, p.sura);
        assertTrue(shown(p.getView()), shown(p.getView()).contains("متن آیه 1 سوره البقرة"));
        assertEquals("٢", QuranActivity.titleText.getText().toString());
    }

    @Test
    public void goToDialogOpensPage() throws Exception {
        AppStart.waitForSetup();
        AppSettings.setPageViewType(ir.garvalix.bayan.Utils.PageViewType.PAGE);
        QuranActivity reader = open(at(1, 1, 1, 1));
        reader.findViewById(R.id.translatePanel).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.page_no)).setText("50");
        d.findViewById(R.id.okButton).performClick();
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
        int full = cp.splitView.getHeight();
        reader.findViewById(R.id.menuPanel).performClick();
        waitPanel(cp);
        assertTrue(AppSettings.isTransShow());
        assertTrue(cp.splitView.getPrimaryContentSize() < full * 2 / 3);
        assertTrue(shown(cp.getView()), shown(cp.getView()).contains("ترجمه مکارم آیه 50 سوره البقرة"));
        reader.findViewById(R.id.menuPanel).performClick();
        waitPanel(cp);
        assertEquals(false, AppSettings.isTransShow());
        assertTrue(cp.splitView.getPrimaryContentSize() > full * 9 / 10);
    }
}
