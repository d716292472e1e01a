// Stand-in for React Native's DeviceEventManagerModule (the engine is not rebuilt): the member ReactActivity calls.
package com.facebook.react.modules.core;

public class DeviceEventManagerModule {
    public void emitHardwareBackPressed() {
    }
}
