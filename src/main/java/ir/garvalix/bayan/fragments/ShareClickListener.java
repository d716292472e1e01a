/*
 * Shares the long-pressed aya as plain text through the system chooser. The message is a fixed
 * heading with the sura's name and aya number, then the aya's plain text, then its translation,
 * each ending with a newline.
 */
package ir.garvalix.bayan.fragments;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.models.Line;

final class ShareClickListener implements View.OnClickListener {

    final LongClickDialogRunner parent;
    final Dialog dialog;

    ShareClickListener(LongClickDialogRunner parent, Dialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        String message = "سوره مبارکه "
                + G.suraList.get(this.parent.fragment.currentAya.sura - 1).name
                + " آیه "
                + this.parent.fragment.currentAya.aya
                + ".\n";
        message += this.parent.fragment.currentAya.plainText + "\n";
        message += ((Line) this.parent.fragment.transList
                .get(this.parent.fragment.suraPos).get(this.parent.fragment.ayaCountHint))
                .translation + "\n";
        shareIntent.putExtra(Intent.EXTRA_TEXT, message);
        // startActivity is called on the fragment, so the chooser opens from the fragment's host
        // activity.
        this.parent.fragment.startActivity(Intent.createChooser(shareIntent, "ارسال به"));
        this.dialog.dismiss();
    }
}
