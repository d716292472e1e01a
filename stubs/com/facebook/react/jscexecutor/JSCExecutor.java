// Stand-in for React Native's JSCExecutor (the engine is not rebuilt): only the member ReactActivity reads.
package com.facebook.react.jscexecutor;

public class JSCExecutor {
    public static int a;
}
