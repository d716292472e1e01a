// Stand-in for React Native's JavaScriptExecutorFactory (the engine is not rebuilt).
package com.facebook.react.bridge;

public interface JavaScriptExecutorFactory {
}
