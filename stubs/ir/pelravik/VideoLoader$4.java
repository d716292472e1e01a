// Stand-in for a class of the Dgad ad SDK (ir.pelravik) that the bundled files call but the tree lacks.
package ir.pelravik;

import android.content.DialogInterface;

/** The wait dialog was cancelled: the video no longer opens by itself when it is ready. */
final class VideoLoader$4 implements DialogInterface.OnCancelListener {
    final VideoLoader loader;

    VideoLoader$4(VideoLoader loader) {
        this.loader = loader;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        loader.cancelled = false;
        loader.secondDownloadListener = null;
    }
}
