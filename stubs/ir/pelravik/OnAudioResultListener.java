// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

/** The outcome of a played audio ad: Dgad.DGAD_RESULT_OK or _FAILED. */
public interface OnAudioResultListener {
    void onResult(int result);
}
