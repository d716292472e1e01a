// Stand-in for React Native's DefaultHardwareBackBtnHandler (the engine is not rebuilt), under the shrunk name the React version uses.
package y4;

public interface c_2 {
    /** invokeDefaultOnBackPressed */
    void a();
}
