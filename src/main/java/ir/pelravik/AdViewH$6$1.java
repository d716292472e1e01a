/*
 * Forwards a shown-ad event to the shared AdView listener, if one is set.
 */
package ir.pelravik;

final class AdViewH$6$1 implements Runnable {
    final AdViewH$6 outer;

    AdViewH$6$1(AdViewH$6 owner) {
        outer = owner;
    }

    public final void run() {
        if (AdView.listener != null)
            AdView.listener.AdShow();
    }
}
