// Stand-in for React Native's ReactContext (the engine is not rebuilt): the members ReactActivity calls. No JS runs, so
// there is no instance and no native module.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

public class ReactContext extends ContextWrapper {
    public ReactContext(Context base) {
        super(base);
    }

    public <T> T getNativeModule(Class<T> nativeModuleInterface) {
        return null;
    }

    public boolean hasActiveReactInstance() {
        return false;
    }

    public CatalystInstance getCatalystInstance() {
        return null;
    }

    public void onHostResume(Activity activity) {
    }

    public void onHostPause() {
    }

    public void onHostDestroy() {
    }
}
