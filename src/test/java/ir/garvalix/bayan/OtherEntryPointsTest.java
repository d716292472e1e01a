/*
 * Starts the launcher activity, the delegation service and the React activity from their manifest
 * entries and checks that each comes up. fromManifest waits for app setup, asserts that the
 * manifest declares the class under its own name, and returns an explicit intent for it. The
 * service test instead resolves its service from the action, category and package.
 */
package ir.garvalix.bayan;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

/** The web-wrapper and React versions' entry points: each starts from its manifest entry. */
@RunWith(RobolectricTestRunner.class)
public class OtherEntryPointsTest {
    static Intent fromManifest(Class<?> cls) throws Exception {
        AppStart.waitForSetup();
        Application app = RuntimeEnvironment.getApplication();
        ComponentName name = new ComponentName(app, cls);
        // getActivityInfo throws NameNotFoundException when the manifest lacks the activity, so a
        // missing entry fails here.
        ActivityInfo info = app.getPackageManager().getActivityInfo(name, 0);
        assertEquals(cls.getName(), info.name);
        return new Intent().setComponent(name);
    }

    @Test
    public void launcherActivityStarts() throws Exception {
        ActivityController<LauncherActivity> c = Robolectric.buildActivity(LauncherActivity.class, fromManifest(LauncherActivity.class)).setup();
        LauncherActivity a = c.get();
        assertFalse(a.isFinishing());
        // The activity must request the user-portrait orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT, a.getRequestedOrientation());
        c.pause().stop().destroy();
    }

    @Test
    public void delegationServiceBindsForTheTrustedWebActivityAction() throws Exception {
        AppStart.waitForSetup();
        Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent("android.support.customtabs.trusted.TRUSTED_WEB_ACTIVITY_SERVICE")
                .addCategory(Intent.CATEGORY_DEFAULT).setPackage(app.getPackageName());
        // Resolution goes through the manifest's intent filter, so the test fails if the action or
        // the default category is not declared for the service.
        ResolveInfo info = app.getPackageManager().resolveService(bind, PackageManager.GET_META_DATA);
        assertEquals(DelegationService.class.getName(), info.serviceInfo.name);
        ServiceController<DelegationService> c = Robolectric.buildService(DelegationService.class, bind).create().bind();
        // bind has already run the binding lifecycle; onBind is then called again with the same
        // intent and must return a binder.
        assertNotNull(c.get().onBind(bind));
        c.unbind().destroy();
    }

    @Test
    public void reactActivityStartsItsRootView() throws Exception {
        ActivityController<ReactActivity> c = Robolectric.buildActivity(ReactActivity.class, fromManifest(ReactActivity.class)).setup();
        ReactActivity a = c.get();
        // The root view must be the content frame's first child; its one-letter fields are
        // compared as they stand, and rootView.j must be null after destroy.
        assertSame(a.rootView, ((android.view.ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0));
        assertEquals("BayanREACT", a.rootView.k);
        assertSame(a, a.instanceManager.r);
        c.pause().stop().destroy();
        assertEquals(null, a.rootView.j);
    }
}
