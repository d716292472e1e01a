/*
 * Handles a click on the banner handler. It notifies the shared listener if set, clears the banner
 * animation after 500 ms and schedules reloadTask after 1000 ms.
 */
package ir.pelravik;

final class AdViewH$6$4 implements Runnable {
    final AdViewH$6 outer;

    AdViewH$6$4(AdViewH$6 owner) {
        this.outer = owner;
    }

    public final void run() {
        if(AdView.listener != null) {
            AdView.listener.AdClick();
        }

        this.outer.banner.handler.postDelayed(new AdViewH$6$4$1(this), 500L);
        this.outer.banner.handler.postDelayed(this.outer.banner.reloadTask, 1000L);
    }
}
