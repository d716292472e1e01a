// Stand-in for React Native's AppRegistry JS module (the engine is not rebuilt): the member ReactActivity calls.
package com.facebook.react.modules.appregistry;

public interface AppRegistry {
    void unmountApplicationComponentAtRootTag(int rootNodeTag);
}
