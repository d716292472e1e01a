// Stand-in for React Native's JSBundleLoader (the engine is not rebuilt): keeps the bundle's asset URL; nothing loads it.
package com.facebook.react.bridge;

import android.content.Context;

public class JSBundleLoader {
    public final String assetUrl;

    JSBundleLoader(String assetUrl) {
        this.assetUrl = assetUrl;
    }

    public static JSBundleLoader createAssetLoader(Context context, String assetUrl, boolean loadSynchronously) {
        return new JSBundleLoader(assetUrl);
    }
}
