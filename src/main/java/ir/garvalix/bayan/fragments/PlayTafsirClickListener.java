/*
 * Starts playback of the long-pressed aya in translation mode 3, then closes the dialog. It
 * prepares playback first and passes the aya together with the position and group saved at press
 * time. The fifth playAya argument is true here, as it is in VerseTouchRepeatListener.
 */
package ir.garvalix.bayan.fragments;

import android.app.Dialog;
import android.view.View;

final class PlayTafsirClickListener implements View.OnClickListener {

    final LongClickDialogRunner parent;
    final Dialog dialog;

    PlayTafsirClickListener(LongClickDialogRunner parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        this.parent.fragment.translationMode = 3;
        this.parent.fragment.preparePlayback();
        this.parent.fragment.playAya(
                this.parent.fragment.currentAya,
                this.parent.fragment.ayaCountHint,
                this.parent.fragment.suraCountHint,
                false,
                true,
                false);
        this.dialog.dismiss();
    }
}
