/*
 * Drives the slide up by posting a ScrollRampUpAltStep to the handler and sleeping for a
 * millisecond, until the shared position reaches maxPosition. The steps raise the position in the
 * one-element array that this loop checks.
 */
package ir.garvalix.bayan.fragments;

import ir.garvalix.bayan.G;

final class ScrollRampUpAltTask implements Runnable {

    final QuranPageFragment readerFragment;
    final int[] positionHolder;
    final int maxPosition;

    ScrollRampUpAltTask(QuranPageFragment readerFragment, int[] positionHolder, int maxPosition) {
        this.readerFragment = readerFragment;
        this.positionHolder = positionHolder;
        this.maxPosition = maxPosition;
    }

    @Override
    public final void run() {
        try {
            while (this.positionHolder[0] < this.maxPosition) {
                G.handler.post(new ScrollRampUpAltStep(this));
                Thread.sleep(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
