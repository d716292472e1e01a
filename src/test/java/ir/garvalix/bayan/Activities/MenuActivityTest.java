/*
 * Gives the activity tests their entry point: launch resolves the launcher intent to MenuActivity
 * and builds it, and clickAndStart clicks a view and builds whichever activity that click asked to
 * start. The test opens each menu screen in turn from one menu instance, after checking that the
 * tour is started first.
 */
package ir.garvalix.bayan.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import ir.garvalix.bayan.AppStart;
import ir.garvalix.bayan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    static Activity launch() throws Exception {
        AppStart.waitForSetup();
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        // The launcher intent, limited to this package, must resolve to MenuActivity through the
        // manifest.
        assertEquals(MenuActivity.class.getName(), info.activityInfo.name);
        Activity menu = Robolectric.buildActivity(MenuActivity.class, main).setup().get();
        // Idling runs the menu's posted startup work, so callers receive a settled activity.
        shadowOf(Looper.getMainLooper()).idle();
        return menu;
    }

    /** Clicks the view and starts the activity that the click asked for; returns it. */
    static Activity clickAndStart(Activity from, int id, Class<? extends Activity> expected) {
        // Clearing first ensures that the intent read below comes from this click and not from an
        // earlier start such as the tour.
        shadowOf(from).clearNextStartedActivities();
        from.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started for " + expected.getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        // Robolectric records a started activity without running it, so the captured intent is
        // used to build the next activity and take it through setup.
        ActivityController<? extends Activity> c = Robolectric.buildActivity(expected, next).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return c.get();
    }

    @Test
    public void eachScreenButtonOpensItsScreen() throws Exception {
        Activity menu = launch();
        // On launch the menu starts TourActivity before any button is clicked.
        assertEquals(TourActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
        clickAndStart(menu, R.id.menuSurasButton, SuraActivity.class);
        clickAndStart(menu, R.id.menuQariesButton, QariesActivity.class);
        clickAndStart(menu, R.id.menuLastVisitButton, QuranActivity.class);
        clickAndStart(menu, R.id.menuMarksButton, MarksActivity.class);
        clickAndStart(menu, R.id.menuEstekhareButton, EstekhareActivity.class);
        clickAndStart(menu, R.id.menuSettingsButton, SettingActivity.class);
        clickAndStart(menu, R.id.menuSearchButton, SearchActivity.class);
        clickAndStart(menu, R.id.menuNewsButton, NewsActivity.class);
    }
}
