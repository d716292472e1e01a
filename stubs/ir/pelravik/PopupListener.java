// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

/** Popup, app-wall and full-ad events, set with Dgad.setPopupListener. */
public interface PopupListener {
    void AdClick();

    void AdShow();

    void AdCancel();

    void AdFailed();

    void AdReq();
}
