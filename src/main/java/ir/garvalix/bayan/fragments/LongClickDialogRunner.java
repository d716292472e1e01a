/*
 * Builds and shows the dialog of actions for a long-pressed aya. Every size comes from one unit,
 * an eighteenth of the secondary window size, applied through AppUtils.setLayout to named parts of
 * the layout. Each of the five buttons gets its own listener that holds this runner, and through
 * its fragment field each listener reaches the aya that the press selected. The mark, share,
 * period and tafsir listeners also hold the dialog so they can dismiss it.
 */
package ir.garvalix.bayan.fragments;

import android.app.Dialog;
import android.view.ViewGroup;
import android.view.Window;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.AppUtils;

final class LongClickDialogRunner implements Runnable {

    /**
     * The page whose currentAya and hint positions the dialog's actions read and change.
     */
    QuranPageFragment fragment;

    LongClickDialogRunner(QuranPageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void run() {
        final Dialog dialog = new Dialog(QuranPageFragment.appContext, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_long_click);
        final ViewGroup rootDialogLongClick =
                (ViewGroup) dialog.findViewById(R.id.root_long_click_dialog);
        // For example, a secondary size of 1080 gives a unit of 60. Buttons are then 300 by 60,
        // bars 42 high, splits 12, horizontal splits 20 and gaps between buttons 15.
        int unit = AppPrefs.getSecondaryWindowSize() / 18;
        // Button padding comes from stored preferences and is 0 when no value is set.
        int btnPaddWidth = G.prefs.getInt("menuButtonWidthPadd", 0);
        int btnPaddHeight = G.prefs.getInt("menuButtonHeightPadd", 0);
        AppUtils.setLayout(rootDialogLongClick, "splitH", (unit / 3), -1, null);
        AppUtils.setLayout(rootDialogLongClick, "split", -1, (unit / 5), null);
        AppUtils.setLayout(rootDialogLongClick, "bar", -1, (int) (unit * 0.7), null);
        AppUtils.setLayout(rootDialogLongClick, "button", (unit * 5), unit, new int[]{
                btnPaddWidth, btnPaddHeight, btnPaddWidth, btnPaddHeight});
        AppUtils.setLayout(rootDialogLongClick, "button_split", (unit / 4), -1, null);
        final ViewGroup rootBtnLongClickTag = (ViewGroup) dialog
                .findViewById(R.id.rootBtnLongClickTag);
        rootBtnLongClickTag.setOnClickListener(new TagsClickListener(LongClickDialogRunner.this, unit,
                btnPaddWidth, btnPaddHeight));
        final ViewGroup rootBtnLongClickMark =
                (ViewGroup) dialog.findViewById(R.id.rootBtnLongClickMark);
        rootBtnLongClickMark.setOnClickListener(new MarkClickListener(LongClickDialogRunner.this, dialog));
        final ViewGroup rootBtnLongClickShare =
                (ViewGroup) dialog.findViewById(R.id.rootBtnLongClickShare);
        rootBtnLongClickShare.setOnClickListener(new ShareClickListener(LongClickDialogRunner.this, dialog));
        final ViewGroup rootBtnLongClickSetPeriod = (ViewGroup) dialog
                .findViewById(R.id.rootBtnLongClickSetPeriod);
        rootBtnLongClickSetPeriod.setOnClickListener(new SetPeriodClickListener(LongClickDialogRunner.this, dialog));
        final ViewGroup rootBtnLongClickPlayTafsir = (ViewGroup) dialog
                .findViewById(R.id.rootBtnLongClickPlayTafsir);
        rootBtnLongClickPlayTafsir.setOnClickListener(new PlayTafsirClickListener(LongClickDialogRunner.this, dialog));
        dialog.show();
    }
}
