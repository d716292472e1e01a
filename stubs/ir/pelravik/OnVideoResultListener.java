// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

/** The outcome of a shown video: Dgad.DGAD_RESULT_OK, _USER_CANCEL or _FAILED. */
public interface OnVideoResultListener {
    void onResult(int result);
}
