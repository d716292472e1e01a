// Stand-in for React Native's HermesExecutor (the engine is not rebuilt): only the member ReactActivity reads.
package com.facebook.hermes.reactexecutor;

public class HermesExecutor {
    /** The loaded Hermes build's mode, null until its libraries are loaded. */
    public static String a;
}
