/*
 * Listener of the download showcase, the tour's last step: once it appears, the bar is shown, the
 * current page gets a DownloadEventListener and is asked to play, so that page's download
 * callbacks are what later hide this showcase.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.reader.QuranPageFragment;

import uk.co.deanwild.materialshowcaseview.IShowcaseListener;
import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

final class DownloadShowcaseListener implements IShowcaseListener {
    final  MaterialShowcaseView.Builder showcase;
    final  ShowcaseTouchListener touchListener;

    DownloadShowcaseListener(ShowcaseTouchListener touchListener, MaterialShowcaseView.Builder showcase) {
        this.touchListener = touchListener;
        this.showcase = showcase;
    }

    @Override
    public final void onShowcaseDisplayed(MaterialShowcaseView showcaseView) {
        QuranActivity.downloadProgress.setVisibility(View.VISIBLE);
        QuranPageFragment page = QuranActivity.getCurrentPage();
        // With no current page, no listener is attached and nothing plays; the play button is
        // still refreshed.
        if(page != null) {
            page.downloader = new DownloadEventListener(this, page);
            page.playSura(false, false, true);
        }

        QuranActivity.updatePlayButton();
    }

    @Override
    public final void onShowcaseDismissed(MaterialShowcaseView showcaseView) {
    }
}
