/*
 * Show listener that lays out the quick settings dialog. It sets four texts to size 50, derives
 * row and split heights from the header's height, and applies them to tagged views. It then sizes
 * the settings area and play-mode rows and copies the header text size to the other labels. It
 * reads measured widths and heights, so it depends on these views already having sizes when onShow
 * runs.
 */
package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class QuranActivity$14$8$1$15 implements DialogInterface.OnShowListener {
    final QuranActivity$14$8$1 parent;
    final AutoResizeTextView headerText;
    final AutoResizeTextView transTypeText;
    final AutoResizeTextView transSizeText;
    final AutoResizeTextView transFontText;

    QuranActivity$14$8$1$15(QuranActivity$14$8$1 parent, AutoResizeTextView a, AutoResizeTextView b, AutoResizeTextView c, AutoResizeTextView d) {
        this.parent = parent;
        this.headerText = a;
        this.transTypeText = b;
        this.transSizeText = c;
        this.transFontText = d;
    }

    @Override
    public final void onShow(DialogInterface arg0) {
        this.headerText.setTextSize(50.0f);
        this.transTypeText.setTextSize(50.0f);
        this.transSizeText.setTextSize(50.0f);
        this.transFontText.setTextSize(50.0f);
        ViewGroup root = (ViewGroup) this.parent.dialog.findViewById(R.id.dialogQiuckSettingHeader);
        ViewGroup Split_h = (ViewGroup) this.parent.dialog.findViewById(R.id.settingSideLine);
        int lineLength = Split_h.getWidth();
        // Row height is half the header height and split height half of that, e.g. a 200 px header
        // gives 100 px rows and 50 px splits; SplitLine views take the side line's width.
        int rowHeight = root.getHeight() / 2;
        int halfSplitHeight = rowHeight / 2;
        // sizes the tagged rows and split lines relative to the header height
        ViewGroup view_root = (ViewGroup) this.parent.dialog.findViewById(R.id.setting_dialog_root);
        AppUtils.setSizeByTag(view_root, "split", -1, halfSplitHeight, null);
        AppUtils.setSizeByTag(view_root, "SettingRow", -1, rowHeight, null);
        AppUtils.setSizeByTag(view_root, "SplitLine", -1, lineLength, null);
        ((ViewGroup) this.parent.dialog.findViewById(R.id.settingRoot)).setLayoutParams(new RelativeLayout.LayoutParams(-1, (int) (((double) AppPrefs.getSecondaryWindowSize()) * 0.7d)));
        // The play-mode label row gets 80% of a row height and the checkbox row a full row, e.g.
        // 80 and 100 for a 100 px row.
        this.parent.dialog.findViewById(R.id.txtDialogPlayModeRoot).setLayoutParams(new LinearLayout.LayoutParams(-1, (int) (((double) rowHeight) * 0.8d)));
        this.parent.dialog.findViewById(R.id.chbDialogPlayModeRoot).setLayoutParams(new LinearLayout.LayoutParams(-1, rowHeight));
        // The header's text size, read after it was set to 50 above, is copied to every other
        // label so they match.
        float font_size = ((AutoResizeTextView) this.parent.dialog.findViewById(R.id.txtDialogHeader)).getTextSize();
        ((AutoResizeTextView) this.parent.dialog.findViewById(R.id.txtDialogTransType)).setTextSize(font_size);
        ((AutoResizeTextView) this.parent.dialog.findViewById(R.id.txtDialogTransFontSize)).setTextSize(font_size);
        ((AutoResizeTextView) this.parent.dialog.findViewById(R.id.txtDialogTransFontName)).setTextSize(font_size);
        ((AutoResizeTextView) this.parent.dialog.findViewById(R.id.txtDialogAyaFontName)).setTextSize(font_size);
        ((AutoResizeTextView) this.parent.dialog.findViewById(R.id.txtDialogAyaFontSize)).setTextSize(font_size);
        ((AutoResizeTextView) this.parent.dialog.findViewById(R.id.txtDialogPlayMode)).setTextSize(font_size);
        ((AutoResizeTextView) this.parent.dialog.findViewById(R.id.txtDialogViewMode)).setTextSize(font_size);
        ((AutoResizeTextView) this.parent.dialog.findViewById(R.id.txtDialogRepeat)).setTextSize(font_size);
    }
}
