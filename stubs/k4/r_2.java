// Stand-in for React Native's ReactInstanceManagerBuilder (the engine is not rebuilt), under the shrunk name the React version uses.
package k4;

import android.app.Activity;
import android.app.Application;

import com.facebook.react.bridge.JavaScriptExecutorFactory;
import com.facebook.react.common.LifecycleState;

import java.util.ArrayList;

/** Only the fields ReactActivity fills in itself. */
public class r_2 {
    /** packages */
    public final ArrayList a = new ArrayList();
    /** JS bundle asset URL, JS main module path */
    public String b, c;
    public Application d;
    /** use developer support */
    public boolean e;
    /** initial lifecycle state */
    public LifecycleState f;
    /** current activity */
    public Activity g;
    public JavaScriptExecutorFactory h;
    /** two more options ReactActivity leaves unset */
    public Object i, j;
}
