// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

/** Called once with whether the ad is ready (downloaded) to show. */
public interface OnAvailableVideoListener {
    void onResponse(boolean result);
}
