// Stand-in for React Native's ReactFabric JS module (the engine is not rebuilt): the member ReactActivity calls.
package com.facebook.react.modules.fabric;

public interface ReactFabric {
    void unmountComponentAtNode(int rootTag);
}
