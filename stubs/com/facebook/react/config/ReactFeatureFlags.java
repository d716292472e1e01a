// Stand-in for React Native's ReactFeatureFlags (the engine is not rebuilt): the flag ReactActivity reads.
package com.facebook.react.config;

public class ReactFeatureFlags {
    public static boolean enableEagerRootViewAttachment = false;
}
