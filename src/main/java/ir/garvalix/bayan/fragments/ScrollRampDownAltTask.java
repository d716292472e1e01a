/*
 * Drives the slide down by posting a ScrollRampDownAltStep to the handler and sleeping for a
 * millisecond, until the shared position reaches minPosition. The position lives in a one-element
 * array, so steps run on the handler lower it and end this loop.
 */
package ir.garvalix.bayan.fragments;

import ir.garvalix.bayan.G;

final class ScrollRampDownAltTask implements Runnable {

    final QuranPageFragment readerFragment;
    final int[] positionHolder;
    final int minPosition;

    ScrollRampDownAltTask(QuranPageFragment readerFragment, int[] positionHolder, int minPosition) {
        this.readerFragment = readerFragment;
        this.positionHolder = positionHolder;
        this.minPosition = minPosition;
    }

    @Override
    public final void run() {
        try {
            while (this.positionHolder[0] > this.minPosition) {
                G.handler.post(new ScrollRampDownAltStep(this));
                Thread.sleep(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
