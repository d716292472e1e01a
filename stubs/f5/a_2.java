// Stand-in for React Native's MainReactPackage (the engine is not rebuilt), under the shrunk name the React version uses.
package f5;

import k4.t_2;

public class a_2 implements t_2 {
}
