package ir.garvalix.bayan.Activities;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import ir.garvalix.bayan.AppStart;
import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IntentActivityTest {
    /** The link resolves to IntentActivity by its manifest filter; the menu it opens starts (Pushe.initialize on the stand-in). */
    @Test
    public void deepLinkSetsItsPrefsAndOpensTheMenu() throws Exception {
        // Waits for AppStart's setup before any pref is read or any activity is built.
        AppStart.waitForSetup();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("bayan://open?action=twa_version")).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(link, 0);
        assertEquals(IntentActivity.class.getName(), info.activityInfo.name);

        Activity deepLink = Robolectric.buildActivity(IntentActivity.class, link).setup().get();
        // Each pref is read with the default opposite to the expected value, so a key that was
        // never written fails the check instead of passing by default.
        assertTrue(deepLink.isFinishing());
        assertTrue(G.prefs.getBoolean("backward_enable", false));
        assertTrue(G.prefs.getBoolean("DIRECT_NEW_VERSION", false));
        assertFalse(G.prefs.getBoolean("REACT_VERSION", true));
        Intent menu = shadowOf(deepLink).getNextStartedActivity();
        assertEquals(MenuActivity.class.getName(), menu.getComponent().getClassName());
        Activity started = Robolectric.buildActivity(MenuActivity.class, menu).setup().get();
        // Idling the main looper runs the menu's posted work before its news button is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(started.findViewById(R.id.menuNewsButton));

        // This link carries no BROWSABLE category and differs from the first only in its action
        // parameter.
        Robolectric.buildActivity(IntentActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("bayan://open?action=react_version"))).setup();
        assertTrue(G.prefs.getBoolean("REACT_VERSION", false));
    }
}
