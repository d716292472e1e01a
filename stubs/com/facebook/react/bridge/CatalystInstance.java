// Stand-in for React Native's CatalystInstance (the engine is not rebuilt): the member ReactActivity calls.
package com.facebook.react.bridge;

public interface CatalystInstance {
    <T> T getJSModule(Class<T> jsInterface);
}
