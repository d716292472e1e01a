/*
 * Sizes the settings dialog's controls once it is shown, using the measured sizes of its own
 * layouts. Row heights come from half of rel3's height, separator lines take rel2's width, and
 * leftLayout gets 70% of the screen height reported by AppSettings. It also gives eight option
 * labels the text size of the changeMode label, so the option texts match.
 */
package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AutoResizeTextView;

final class DialogShowListener implements DialogInterface.OnShowListener
{
    final DialogSetupRunnable owner;

    final AutoResizeTextView ayaSizeDownLabel;

    final AutoResizeTextView ayaSizeUpLabel;

    final AutoResizeTextView transSizeDownLabel;

    final AutoResizeTextView transSizeUpLabel;

    DialogShowListener(final DialogSetupRunnable owner, final AutoResizeTextView ayaSizeDownLabel, final AutoResizeTextView ayaSizeUpLabel, final AutoResizeTextView transSizeDownLabel, final AutoResizeTextView transSizeUpLabel)
    {
     this.owner = owner;
     this.ayaSizeDownLabel = ayaSizeDownLabel;
     this.ayaSizeUpLabel = ayaSizeUpLabel;
     this.transSizeDownLabel = transSizeDownLabel;
     this.transSizeUpLabel = transSizeUpLabel;
    
}

    @Override
    public final void onShow(DialogInterface dialogInterface) {
        // The four labels beside the size counters all get one fixed size, 50.
        ayaSizeDownLabel.setTextSize(50.0f);
        ayaSizeUpLabel.setTextSize(50.0f);
        transSizeDownLabel.setTextSize(50.0f);
        transSizeUpLabel.setTextSize(50.0f);
        ViewGroup rel3 = (ViewGroup) owner.dialog.findViewById(R.id.rel3);
        int lineWidth = ((ViewGroup) owner.dialog.findViewById(R.id.rel2)).getWidth();
        // For example, if rel3 is 400 px high, rowHeight is 200, so "split" views get 100,
        // "SettingRow" views get 200, resetView gets 160 and applyView gets 200. On a screen 1920
        // px high, leftLayout is set to 1344 px.
        int rowHeight = rel3.getHeight() / 2;
        ViewGroup splitLayout = (ViewGroup) owner.dialog.findViewById(R.id.splitLayout);
        // Size the tagged rows and separators relative to the dialog's measured size
        AppUtils.findViewsByTag(splitLayout, "split", -1, rowHeight / 2, null);
        AppUtils.findViewsByTag(splitLayout, "SettingRow", -1, rowHeight, null);
        AppUtils.findViewsByTag(splitLayout, "SplitLine", -1, lineWidth, null);
        ((ViewGroup) owner.dialog.findViewById(R.id.leftLayout)).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) (AppSettings.getScreenHeight() * 0.7d)));
        owner.dialog.findViewById(R.id.resetView).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (rowHeight * 0.8d)));
        owner.dialog.findViewById(R.id.applyView).setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, rowHeight));
        // changeMode's current size serves as the model, and each label below copies it.
        float textSize = ((AutoResizeTextView) owner.dialog.findViewById(R.id.changeMode)).getTextSize();
        ((AutoResizeTextView) owner.dialog.findViewById(R.id.autoPlay)).setTextSize(textSize);
        ((AutoResizeTextView) owner.dialog.findViewById(R.id.autoSura)).setTextSize(textSize);
        ((AutoResizeTextView) owner.dialog.findViewById(R.id.transText)).setTextSize(textSize);
        ((AutoResizeTextView) owner.dialog.findViewById(R.id.ayaSetting)).setTextSize(textSize);
        ((AutoResizeTextView) owner.dialog.findViewById(R.id.autoAya)).setTextSize(textSize);
        ((AutoResizeTextView) owner.dialog.findViewById(R.id.atSuraText)).setTextSize(textSize);
        ((AutoResizeTextView) owner.dialog.findViewById(R.id.atAyaText)).setTextSize(textSize);
        ((AutoResizeTextView) owner.dialog.findViewById(R.id.inHoldText)).setTextSize(textSize);
    }
}
