// Stand-in for React Native's FLog (the engine is not rebuilt), under the shrunk name the React version uses.
package h5;

import android.util.Log;

public class y_2 {
    /** FLog.w */
    public static void G(String tag, String msg) {
        Log.w(tag, msg);
    }
}
