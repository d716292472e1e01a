// Stand-in for React Native's ReactSoftExceptionLogger (the engine is not rebuilt).
package com.facebook.react.bridge;

import android.util.Log;

public class ReactSoftExceptionLogger {
    public static void logSoftException(String category, Throwable cause) {
        Log.w(category, cause);
    }
}
