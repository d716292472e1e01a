/*
 * Forwards a request event to the shared AdView listener, but only while the banner's retry count
 * is at most one.
 */
package ir.pelravik;

final class AdViewH$6$2 implements Runnable {
    final AdViewH$6 outer;

    AdViewH$6$2(AdViewH$6 owner) {
       outer = owner;
    }

    public final void run() {
        if (AdView.listener != null) {
            if (outer.banner.retries <= 1)
                AdView.listener.AdReq();
        }
    }
}
