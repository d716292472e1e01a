// Stand-in for androidx's ViewCompat (not in this build), under the shrunk names the React version uses.
package k1;

import android.view.View;

import java.util.WeakHashMap;

public class w {
    /** the view-property animators per view */
    public static WeakHashMap<View, i0_2> a = null;

    public static class f {
        /** isAttachedToWindow */
        public static boolean b(View view) {
            return view.isAttachedToWindow();
        }
    }
}
