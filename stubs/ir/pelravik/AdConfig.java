// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

/** The SDK's shared state: flags and the single ad manager, video loader and audio ad. */
final class AdConfig {
    /** A popup is showing or being requested. */
    static boolean busy;
    /** Test mode (Dgad.setTest): test ads from the ad folder's "test" subfolder. */
    static boolean test;
    static boolean audioShowing, videoShowing;
    /** Cleared when a video screen exits. */
    static boolean enabled = true;
    static VideoLoader videoLoader;
    static AudioAd audioAd;
    static AdManager adManager;
}
