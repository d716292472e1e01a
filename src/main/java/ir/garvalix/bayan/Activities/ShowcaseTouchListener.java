/*
 * Ends the playerPanel step and starts the download step on the first touch of its view. The
 * activity's resumeFlag acts as a one-shot latch. Only while it is false does a touch hide the
 * current showcase, check the network and, if connected, show a showcase over downloadProgress,
 * whose DownloadShowcaseListener then starts playback. Each path returns resumeFlag after it is
 * true, so the listener returns true and consumes the touches.
 */
package ir.garvalix.bayan.Activities;

import android.view.MotionEvent;
import android.view.View;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppUtils;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

final class ShowcaseTouchListener implements View.OnTouchListener {
    /**
     * Builder of the playerPanel step, used to hide that step.
     */
    final  MaterialShowcaseView.Builder showcase;
    /**
     * Back-reference into the tour chain, used only to reach the activity.
     */
    final  ReciterShowcaseListener reciterListener;

    ShowcaseTouchListener(ReciterShowcaseListener reciterListener, MaterialShowcaseView.Builder showcase) {
        this.reciterListener = reciterListener;
        this.showcase = showcase;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        // only the first touch moves the tour on to the download hint
        if(!this.reciterListener.translationListener.settingsListener.playbackRunnable.menuSetup.activity.resumeFlag) {
            // Setting the flag first makes this branch run only once, even when the network check
            // below fails and no download step follows.
            this.reciterListener.translationListener.settingsListener.playbackRunnable.menuSetup.activity.resumeFlag = true;
            this.showcase.build().hide();
            // With no network, a toast is shown after hiding the current showcase, and the
            // download showcase is never built.
            if(!AppUtils.isNetworkConnected(this.reciterListener.translationListener.settingsListener.playbackRunnable.menuSetup.activity)) {
                AppUtils.showShortToast(this.reciterListener.translationListener.settingsListener.playbackRunnable.menuSetup.activity, "\u062f\u0633\u062a\u06af\u0627\u0647 \u0628\u0647 \u0627\u06cc\u0646\u062a\u0631\u0646\u062a \u0645\u062a\u0635\u0644 \u0646\u06cc\u0633\u062a!");
                return this.reciterListener.translationListener.settingsListener.playbackRunnable.menuSetup.activity.resumeFlag;
            }

            // This showcase targets the download progress bar. Its listener receives this
            // showcase, so it can hide it later.
            MaterialShowcaseView.Builder downloadShowcase = new MaterialShowcaseView.Builder(this.reciterListener.translationListener.settingsListener.playbackRunnable.menuSetup.activity);
            // The title is empty, and neither touches nor taps on the bar dismiss this showcase,
            // so it stays until onAudioReady or a posted DownloadCompleteRunnable or
            // DownloadFailedRunnable hides it.
            downloadShowcase.setTarget(QuranActivity.downloadProgress).setTitleText("")
                    .setContentText("\u062f\u0631 \u0635\u0648\u0631\u062a\u06cc \u06a9\u0647 \u0622\u06cc\u0647 \u06cc \u0627\u0646\u062a\u062e\u0627\u0628 \u0634\u062f\u0647 \u062f\u0631 \u062d\u0627\u0641\u0638\u0647 \u06af\u0648\u0634\u06cc \u0648\u062c\u0648\u062f \u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u062f \u0635\u0648\u062a \u0622\u0646 \u0628\u0647 \u0633\u0631\u0639\u062a \u067e\u062e\u0634 \u0645\u06cc \u0634\u0648\u062f. \u0627\u0645\u0627 \u0627\u06af\u0631 \u0635\u0648\u062a \u0648\u062c\u0648\u062f \u0646\u062f\u0627\u0634\u062a\u0647 \u0628\u0627\u0634\u062f\u060c \u062f\u0627\u0646\u0644\u0648\u062f \u0622\u0646 \u0628\u0647 \u0635\u0648\u0631\u062a \u062e\u0648\u062f\u06a9\u0627\u0631 \u0634\u0631\u0648\u0639 \u0645\u06cc \u0634\u0648\u062f.")
                    .setDismissOnTouch(false).setTargetTouchable(false)
                    .setMaskColour(this.reciterListener.translationListener.settingsListener.playbackRunnable.menuSetup.activity.getResources().getColor(R.color.mask_color))
                    .setContentTextColor(this.reciterListener.translationListener.settingsListener.playbackRunnable.menuSetup.activity.getResources().getColor(R.color.white))
                    .setTitleTextColor(this.reciterListener.translationListener.settingsListener.playbackRunnable.menuSetup.activity.getResources().getColor(R.color.White))
                    .setDelay(0).setDismissOnTargetTouch(false).setFadeDuration(500)
                    .setListener(new DownloadShowcaseListener(this, downloadShowcase)).show();
            // The flag was set above, so this returns true.
            return this.reciterListener.translationListener.settingsListener.playbackRunnable.menuSetup.activity.resumeFlag;
        }

        // Reached only when resumeFlag was already true, so this also returns true.
        return this.reciterListener.translationListener.settingsListener.playbackRunnable.menuSetup.activity.resumeFlag;

    }
}
