// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

/** Banner (AdView) events, set with Dgad.setListener. */
public interface DgadListener {
    void AdFailed();

    void AdReq();

    void AdShow();

    void AdClick();
}
