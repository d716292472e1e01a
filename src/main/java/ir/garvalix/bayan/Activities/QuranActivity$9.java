/*
 * When run, this calls expandPanel(0.0f) on the shared static slidingPanel.
 */
package ir.garvalix.bayan.Activities;

final class QuranActivity$9 implements Runnable {
    @Override
    public final void run() {
        QuranActivity.slidingPanel.expandPanel(0.0f);
    }
}
