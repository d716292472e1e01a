// Stand-in for React Native's DevSupportManagerFactory (the engine is not rebuilt), under the shrunk name the React version uses.
package j2;

public class f {
}
