/*
 * Posts a ScrollRampDownStep every millisecond until the shared position is no longer positive.
 * Several steps can be queued before one runs, and steps that run after the end is reached only
 * clear panelAnimating.
 */
package ir.garvalix.bayan.fragments;

import ir.garvalix.bayan.G;

final class ScrollRampDownTask implements Runnable {

    final QuranPageFragment readerFragment;
    final int[] positionHolder;

    ScrollRampDownTask(QuranPageFragment readerFragment, int[] positionHolder) {
        this.readerFragment = readerFragment;
        this.positionHolder = positionHolder;
    }

    @Override
    public final void run() {
        try {
            while (this.positionHolder[0] > 0) {
                G.handler.post(new ScrollRampDownStep(this));
                Thread.sleep(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
