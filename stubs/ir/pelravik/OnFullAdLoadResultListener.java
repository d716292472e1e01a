// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

/** Whether a requested full-screen ad could be shown (false on failure). */
public interface OnFullAdLoadResultListener {
    void onResult(boolean loaded);
}
