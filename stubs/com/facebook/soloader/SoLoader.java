// Stand-in for React Native's SoLoader (the engine is not rebuilt): no native library is loaded here.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    /** init */
    public static void g(Context context) {
    }

    /** loadLibrary: the engines' native libraries don't exist here. */
    public static boolean l(int flags, String shortName) {
        throw new UnsatisfiedLinkError("couldn't find DSO to load: lib" + shortName + ".so");
    }
}
