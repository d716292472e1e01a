// Stand-in for androidx's ViewPropertyAnimatorCompat (not in this build), under the shrunk name the React version uses.
package k1;

public class i0_2 {
}
