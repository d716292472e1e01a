// Stand-in for React Native's ReactPackage (the engine is not rebuilt), under the shrunk name the React version uses.
package k4;

public interface t_2 {
}
