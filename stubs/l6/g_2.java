// Stand-in for a React Native package of the React version (the engine is not rebuilt), under its shrunk name.
package l6;

import k4.t_2;

public class g_2 implements t_2 {
}
