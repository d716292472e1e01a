// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

import android.app.Activity;
import android.widget.ImageView;

/**
 * Shows the app wall (1), a full-screen ad (2) and the random popup (3) through one PopupHolder.
 * One ad at a time: a request while another is shown or requested (AdConfig.busy) is dropped.
 */
final class AdManager {
    final PopupHolder holder = new PopupHolder();

    AdManager(Activity activity) {
    }

    void display(Activity activity, int type) {
        if (AdConfig.busy) return;
        holder.fullScreen = type == 2;
        holder.resultCallback = null;
        holder.notifyFailure = true;
        holder.show(activity, type == 1, null, true);
    }

    /**
     * A full-screen ad with a close image. show false only preloads: the result callback learns
     * whether an ad is there, and nothing is shown.
     */
    void display(Activity activity, boolean show, ImageView closeImage, boolean cancelable,
                 OnFullAdLoadResultListener listener, boolean prompt) {
        if (!show) {
            if (listener != null) listener.onResult(PopupHolder.loadAds(activity).length() > 0);
            return;
        }
        if (AdConfig.busy) return;
        holder.fullScreen = true;
        holder.resultCallback = listener;
        holder.notifyFailure = true;
        holder.show(activity, false, closeImage, cancelable);
    }
}
