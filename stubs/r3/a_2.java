// Stand-in for React Native's HermesExecutorFactory (the engine is not rebuilt), under the shrunk name the React version uses.
package r3;

import com.facebook.react.bridge.JavaScriptExecutorFactory;

public class a_2 implements JavaScriptExecutorFactory {
}
