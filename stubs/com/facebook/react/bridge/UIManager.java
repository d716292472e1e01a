// Stand-in for React Native's UIManager (the engine is not rebuilt): the member ReactActivity calls.
package com.facebook.react.bridge;

public interface UIManager {
    void stopSurface(int surfaceId);
}
