// Stand-in for React Native's ReactInstanceManager (the engine is not rebuilt), under the shrunk name the React version uses.
package k4;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.JSBundleLoader;
import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.devsupport.interfaces.DevSupportManager;

import java.util.ArrayList;
import java.util.List;

import j2.f;
import y4.c_2;

/**
 * Holds what ReactActivity hands it and follows the host's lifecycle. No JS engine runs here, so
 * no React context is ever created (e() stays null) and no root view gets a JS application.
 */
public class n_2 {
    public static int z;
    /** the attached root views */
    public final List<x_2> a = new ArrayList<>();
    public LifecycleState b;
    /** dev support manager; k: developer support on; l: an activity is required */
    public DevSupportManager j;
    public boolean k, l;
    /** current React context, default back handler, current activity */
    public ReactContext o;
    public c_2 q;
    public Activity r;
    final Application application;
    final JavaScriptExecutorFactory executorFactory;
    final JSBundleLoader bundleLoader;
    final String jsMainModulePath;
    final List packages;

    public n_2(Application application, Activity activity, JavaScriptExecutorFactory executorFactory, JSBundleLoader bundleLoader,
               String jsMainModulePath, ArrayList packages, boolean useDeveloperSupport, f devSupportFactory,
               LifecycleState initialLifecycleState, Object i, Object j) {
        this.application = application;
        this.r = activity;
        this.executorFactory = executorFactory;
        this.bundleLoader = bundleLoader;
        this.jsMainModulePath = jsMainModulePath;
        this.packages = packages;
        this.k = useDeveloperSupport;
        this.l = false;
        this.b = initialLifecycleState;
    }

    /** getCurrentReactContext */
    public ReactContext e() {
        return o;
    }

    /** createReactContextInBackground: the engine is not rebuilt, nothing starts. */
    public void d() {
    }

    /** moveToResumedLifecycleState */
    public void h(boolean force) {
        b = LifecycleState.RESUMED;
    }
}
