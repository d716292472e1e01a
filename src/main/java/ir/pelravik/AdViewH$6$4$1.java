/*
 * Clears any animation left on the banner layout, half a second after a click.
 */
package ir.pelravik;

final class AdViewH$6$4$1 implements Runnable {
    final AdViewH$6$4 outer;

    AdViewH$6$4$1(AdViewH$6$4 owner) {
        this.outer = owner;
    }

    public final void run() {
        this.outer.outer.banner.bannerLayout.clearAnimation();
    }
}
