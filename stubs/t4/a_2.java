// Stand-in for React Native's JSCExecutorFactory (the engine is not rebuilt), under the shrunk name the React version uses.
package t4;

import com.facebook.react.bridge.JavaScriptExecutorFactory;

public class a_2 implements JavaScriptExecutorFactory {
    final String appName, deviceName;

    public a_2(String appName, String deviceName) {
        this.appName = appName;
        this.deviceName = deviceName;
    }
}
