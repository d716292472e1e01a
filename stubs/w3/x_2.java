// Stand-in for React Native's UIManagerHelper (the engine is not rebuilt), under the shrunk name the React version uses.
package w3;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.UIManager;

public class x_2 {
    /** getUIManager(context, uiManagerType, returnNullIfCatalystIsInactive): no UI manager runs here. */
    public static UIManager k(ReactContext context, int uiManagerType, boolean returnNullIfCatalystIsInactive) {
        return null;
    }
}
