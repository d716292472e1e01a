/*
 * Hosts a React Native application in a plain Activity. onCreate fills a builder with the asset
 * bundle, three packages and a RESUMED initial state, then builds the instance manager. It
 * attaches the root view under the module name BayanREACT and shows that view. onResume, onPause
 * and onDestroy then move the manager's lifecycle state and current-activity references, and
 * onDestroy also unmounts the root view. Back presses go to JavaScript through
 * DeviceEventManagerModule, while a() gives the manager a route back to normal Activity back
 * handling.
 */
package ir.garvalix.bayan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Trace;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.facebook.hermes.reactexecutor.HermesExecutor;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactSoftExceptionLogger;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.react.jscexecutor.JSCExecutor;
import com.facebook.react.modules.appregistry.AppRegistry;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.modules.fabric.ReactFabric;
import com.facebook.soloader.SoLoader;

import f5.a_2;

import h5.y_2;

import j2.f;

import j6.j_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.WeakHashMap;

import k1.i0_2;
import k1.w;

import k4.m_2;
import k4.n_2;
import k4.r_2;
import k4.t_2;
import k4.x_2;

import l6.g_2;

import y4.c_2;

public class ReactActivity extends Activity implements c_2 {
    /**
     * Created and attached to instanceManager in onCreate. onDestroy unmounts it and clears its
     * manager reference.
     */
    public x_2 rootView;
    /**
     * Null until onCreate builds it; each override that uses it checks for null first.
     */
    public n_2 instanceManager;

    @Override
    public final void onBackPressed() {
        // With no manager the press falls through to the standard Activity handling at the end.
        if (this.instanceManager != null) {
            UiThreadUtil.assertOnUiThread();
            ReactContext context = this.instanceManager.o;
            // With no React context the press goes to the stored handler q. onResume sets q to
            // this activity, so a() finishes with plain Activity back handling. After onPause
            // clears q, the press is dropped.
            if (context == null) {
                y_2.G("n", "Instance detached from instance manager");
                UiThreadUtil.assertOnUiThread();
                c_2 defaultBackHandler = this.instanceManager.q;
                if (defaultBackHandler != null) {
                    defaultBackHandler.a();
                    return;
                }
                return;
            }
            // Otherwise JavaScript receives a hardware back event and decides what happens. If the
            // module is missing, the press is dropped and the activity stays open.
            DeviceEventManagerModule nativeModule = context.getNativeModule(DeviceEventManagerModule.class);
            if (nativeModule != null) {
                nativeModule.emitHardwareBackPressed();
                return;
            }
            return;
        }
        super.onBackPressed();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SoLoader.g(this);
        this.rootView = new x_2(this);
        getApplication();
        ArrayList arrayList = new ArrayList(Arrays.asList(new t_2[]{new a_2(), new g_2(), new j_2()}));
        // Reading the static field makes sure the manager class is initialized
        int managerClassInit = n_2.z;
        r_2 builder = new r_2();
        builder.d = getApplication();
        builder.g = this;
        builder.b = "assets://index.android.bundle";
        builder.c = "index";
        builder.a.addAll(arrayList);
        builder.e = false;
        LifecycleState lifecycleState = LifecycleState.RESUMED;
        builder.f = lifecycleState;
        builder.h = new r3.a_2();
        w3.n_2.g("Application property has not been set with this builder", builder.d);
        // Because f was just set to RESUMED this check always runs, so g must already hold this
        // activity.
        if (builder.f == lifecycleState) {
            w3.n_2.g("Activity needs to be set if initial lifecycle state is resumed", builder.g);
        }
        // Both checks pass: dev support is off, but b holds the asset URL and c holds the main
        // module path.
        w3.n_2.e(builder.e || builder.b != null, "JS Bundle File or Asset URL has to be provided when dev support is disabled");
        w3.n_2.e(builder.c != null || builder.b != null, "Either MainModulePath or JS Bundle File needs to be provided");
        String app = builder.d.getPackageName();
        String value;
        // value is only the model when the build fingerprint contains vbox. Otherwise it is model,
        // release and API level joined by " - ", for example "MODEL - RELEASE - API 30" on level
        // 30.
        if (Build.FINGERPRINT.contains("vbox")) {
            value = Build.MODEL;
        } else {
            value = Build.MODEL + " - " + Build.VERSION.RELEASE + " - API " + Build.VERSION.SDK_INT;
        }
        Activity activity = builder.g;
        Application application = builder.d;
        JavaScriptExecutorFactory javaScriptExecutorFactory = builder.h;
        JavaScriptExecutorFactory jSCExecutorFactory;
        if (javaScriptExecutorFactory == null) {
            Context applicationContext = application.getApplicationContext();
            y_2.G("r", "You're not setting the JS Engine Resolution Algorithm. We'll try to load JSC first, and if it fails we'll fallback to Hermes");
            try {
                SoLoader.g(applicationContext);
                int jscClassInit = JSCExecutor.a;
                SoLoader.l(0, "jscexecutor");
                jSCExecutorFactory = new t4.a_2(app, value);
            } catch (UnsatisfiedLinkError error) {
                if (error.getMessage().contains("__cxa_bad_typeid")) {
                    throw error;
                }
                if (HermesExecutor.a == null) {
                    SoLoader.l(0, "hermes");
                    SoLoader.l(0, "hermes_executor");
                    HermesExecutor.a = "Release";
                }
                jSCExecutorFactory = new r3.a_2();
            }
        } else {
            jSCExecutorFactory = javaScriptExecutorFactory;
        }
        String str3 = builder.b;
        JSBundleLoader createFileLoader = str3 != null ? JSBundleLoader.createAssetLoader(builder.d, str3, false) : null;
        ArrayList arrayList3 = builder.a;
        boolean useDeveloperSupport = builder.e;
        f handler = new f();
        LifecycleState lifecycleState2 = builder.f;
        w3.n_2.g("Initial lifecycle state was not set", lifecycleState2);
        this.instanceManager = new n_2(application, activity, jSCExecutorFactory, createFileLoader, builder.c, arrayList3, useDeveloperSupport, handler, lifecycleState2, builder.i, builder.j);
        x_2 appRootView = this.rootView;
        n_2 instanceManager2 = this.instanceManager;
        // The finally ends the trace section even when an assertion below throws.
        Trace.beginSection("startReactApplication");
        try {
            UiThreadUtil.assertOnUiThread();
            // A root view takes only one manager; onDestroy resets j to null, which lets a later
            // attach pass this check.
            w3.n_2.e(appRootView.j == null, "This root view has already been attached to a catalyst instance manager");
            appRootView.j = instanceManager2;
            appRootView.k = "BayanREACT";
            appRootView.l = null;
            appRootView.m = null;
            appRootView.j.d();
            if (ReactFeatureFlags.enableEagerRootViewAttachment) {
                if (!appRootView.u) {
                    DisplayMetrics displayMetrics = appRootView.getContext().getResources().getDisplayMetrics();
                    // Integer.MIN_VALUE equals View.MeasureSpec.AT_MOST. On a 1080 by 2340 pixel
                    // screen, the specs therefore allow at most 1080 wide and 2340 high.
                    appRootView.v = View.MeasureSpec.makeMeasureSpec(displayMetrics.widthPixels, Integer.MIN_VALUE);
                    appRootView.w = View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, Integer.MIN_VALUE);
                }
                appRootView.e();
            }
        } finally {
            Trace.endSection();
        }
        // The view becomes the content only after it is attached, so it is not shown without a
        // manager.
        setContentView(this.rootView);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        n_2 instanceManager = this.instanceManager;
        // Teardown runs only when this activity is the one onResume last stored in r. A destroyed
        // activity that is no longer current leaves the manager alone.
        if (instanceManager != null && this == instanceManager.r) {
            UiThreadUtil.assertOnUiThread();
            if (instanceManager.k) {
                instanceManager.j.s();
            }
            LifecycleState lifecycleState = LifecycleState.BEFORE_RESUME;
            // From RESUMED the context gets onHostPause and then, now in BEFORE_RESUME,
            // onHostDestroy too. From BEFORE_RESUME it gets only onHostDestroy, and from
            // BEFORE_CREATE neither. Every path ends in BEFORE_CREATE.
            synchronized (instanceManager) {
                ReactContext currentReactContext = instanceManager.e();
                if (currentReactContext != null) {
                    if (instanceManager.b == LifecycleState.RESUMED) {
                        currentReactContext.onHostPause();
                        instanceManager.b = lifecycleState;
                    }
                    if (instanceManager.b == lifecycleState) {
                        currentReactContext.onHostDestroy();
                    }
                }
                instanceManager.b = LifecycleState.BEFORE_CREATE;
            }
            instanceManager.r = null;
        }
        x_2 appRootView = this.rootView;
        if (appRootView != null) {
            UiThreadUtil.assertOnUiThread();
            n_2 instanceManager2 = appRootView.j;
            if (instanceManager2 != null) {
                ReactContext currentReactContext2 = instanceManager2.e();
                if (currentReactContext2 != null) {
                    boolean isFabric = false;
                    // UI manager type 2 is React Native's Fabric type; only Fabric views stop
                    // their surface here.
                    if (appRootView.getUIManagerType() == 2) {
                        isFabric = true;
                    }
                    if (isFabric) {
                        UIManager uIManager = w3.x_2.k(currentReactContext2, appRootView.getUIManagerType(), true);
                        if (uIManager != null) {
                            int id = appRootView.getId();
                            // The id becomes -1 before the surface stops. If it was already -1, a
                            // soft exception is logged and stopSurface is skipped.
                            appRootView.setId(-1);
                            appRootView.removeAllViews();
                            if (id == -1) {
                                ReactSoftExceptionLogger.logSoftException("ReactRootView", new RuntimeException("unmountReactApplication called on ReactRootView with invalid id"));
                            } else {
                                uIManager.stopSurface(id);
                            }
                        }
                    }
                }
            }
            n_2 instanceManager3 = appRootView.j;
            // When p is set, the view leaves the manager's set a. If the context has an active
            // instance, its component is unmounted through ReactFabric for Fabric views or
            // AppRegistry otherwise. p is cleared either way.
            if (instanceManager3 != null && appRootView.p) {
                UiThreadUtil.assertOnUiThread();
                synchronized (instanceManager3.a) {
                    if (instanceManager3.a.contains(appRootView)) {
                        ReactContext currentReactContext3 = instanceManager3.e();
                        instanceManager3.a.remove(appRootView);
                        if (currentReactContext3 != null && currentReactContext3.hasActiveReactInstance()) {
                            CatalystInstance catalystInstance = currentReactContext3.getCatalystInstance();
                            UiThreadUtil.assertOnUiThread();
                            if (appRootView.getUIManagerType() == 2) {
                                catalystInstance.getJSModule(ReactFabric.class).unmountComponentAtNode(appRootView.getRootViewTag());
                            } else {
                                catalystInstance.getJSModule(AppRegistry.class).unmountApplicationComponentAtRootTag(appRootView.getRootViewTag());
                            }
                        }
                    }
                }
                appRootView.p = false;
            }
            appRootView.j = null;
            appRootView.q = false;
        }
    }

    @Override
    public final boolean onKeyUp(int i, KeyEvent keyEvent) {
        // With a manager the menu key is always consumed and never reaches the
        // superclass.
        if (i == KeyEvent.KEYCODE_MENU) {
            n_2 instanceManager2 = this.instanceManager;
            if (instanceManager2 != null) {
                UiThreadUtil.assertOnUiThread();
                instanceManager2.j.r();
                return true;
            }
        }
        return super.onKeyUp(i, keyEvent);
    }

    @Override
    public final void onPause() {
        super.onPause();
        n_2 instanceManager = this.instanceManager;
        if (instanceManager != null) {
            // When l is set the manager must already have a current activity. A different current
            // activity fails the next check, which names both classes.
            if (instanceManager.l) {
                w3.n_2.d(instanceManager.r != null);
            }
            Activity activity = instanceManager.r;
            if (activity != null) {
                w3.n_2.e(this == activity, "Pausing an activity that is not the current activity, this is incorrect! Current activity: " + instanceManager.r.getClass().getSimpleName() + " Paused activity: " + getClass().getSimpleName());
            }
            UiThreadUtil.assertOnUiThread();
            // Clearing q means back presses arriving without a React context are dropped until
            // onResume sets it again.
            instanceManager.q = null;
            if (instanceManager.k) {
                instanceManager.j.s();
            }
            // From BEFORE_CREATE the context is resumed with r and paused at once, so it still
            // passes through onHostResume. From RESUMED it is only paused. Every path ends in
            // BEFORE_RESUME.
            synchronized (instanceManager) {
                ReactContext currentReactContext = instanceManager.e();
                if (currentReactContext != null) {
                    if (instanceManager.b == LifecycleState.BEFORE_CREATE) {
                        currentReactContext.onHostResume(instanceManager.r);
                        currentReactContext.onHostPause();
                    } else if (instanceManager.b == LifecycleState.RESUMED) {
                        currentReactContext.onHostPause();
                    }
                }
                instanceManager.b = LifecycleState.BEFORE_RESUME;
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        n_2 instanceManager = this.instanceManager;
        if (instanceManager != null) {
            UiThreadUtil.assertOnUiThread();
            // This activity becomes both the back handler q, used when no React context exists,
            // and the current activity r, checked by onPause and onDestroy.
            instanceManager.q = this;
            UiThreadUtil.assertOnUiThread();
            instanceManager.r = this;
            // When k is set, j.s() runs at once if w.f.b reports true for the decor view.
            // Otherwise an m_2 listener holding the manager and decor view is registered on it.
            if (instanceManager.k) {
                View decorView = getWindow().getDecorView();
                WeakHashMap<View, i0_2> weakHashMap = w.a;
                if (!w.f.b(decorView)) {
                    decorView.addOnAttachStateChangeListener(new m_2(instanceManager, decorView));
                } else {
                    instanceManager.j.s();
                }
            }
            instanceManager.h(false);
        }
    }

    /**
     * Calls the Activity implementation directly. This class's onBackPressed would send the press
     * to JavaScript or, with no context, back into this same handler.
     */
    @Override
    public final void a() {
        super.onBackPressed();
    }
}
