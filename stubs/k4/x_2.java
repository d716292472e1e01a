// Stand-in for React Native's ReactRootView (the engine is not rebuilt), under the shrunk name the React version uses.
package k4;

import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

/** An empty root view: no JS application renders into it here. */
public class x_2 extends FrameLayout {
    /** instance manager, module name, initial properties, initial UI template */
    public n_2 j;
    public String k;
    public Bundle l;
    public String m;
    /** registered with the manager; attached; measure specs were set */
    public boolean p, q, u;
    /** width and height measure specs */
    public int v, w;

    public x_2(Context context) {
        super(context);
    }

    /** attachToReactInstanceManager */
    public void e() {
        if (j != null && !j.a.contains(this)) j.a.add(this);
        q = true;
    }

    /** 1: the classic UI manager (2 would be Fabric) */
    public int getUIManagerType() {
        return 1;
    }

    public int getRootViewTag() {
        return getId();
    }
}
