/*
 * Handles a click on the go-to control. While mainControl's tag is 2, the click steps back one aya
 * instead. Otherwise it builds a jump dialog whose rows are sized from the screen height and fills
 * a sura spinner from G.suras and an aya spinner with seven entries. It then wires the page field,
 * the spinners and the OK button to the listeners that perform the jump.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.RelativeLayout;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.models.SuraInfo;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AnimSpinner;

import java.util.ArrayList;

final class GoToDialogClickListener implements View.OnClickListener {
    final  QuranActivity$18 menuSetup;


    GoToDialogClickListener(QuranActivity$18 menuSetup) {
        this.menuSetup = menuSetup;
    }

    @Override
    public final void onClick(View view) {
        // The tag must hold an Integer, since it is cast and unboxed here; the dialog opens for
        // any other value.
        if (((Integer) QuranActivity.mainControl.getTag()).intValue() == 2) {
            QuranActivity.skipToPreviousAya();
            return;
        }

        Dialog dialog = new Dialog(this.menuSetup.activity, R.style.MyDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_jump);
        RelativeLayout layout = (RelativeLayout) dialog.findViewById(R.id.popup_layout);
        // A saved horizontal padding, 0 when the key is absent, is applied to both sides of the
        // page field.
        int padding = G.prefs.getInt("menuButtonWidthPadd", 0);
        EditText pageInput = (EditText) dialog.findViewById(R.id.page_no);
        pageInput.setPadding(padding, 0, padding, 0);
        ViewGroup goButton = (ViewGroup) dialog.findViewById(R.id.okButton);
        AnimSpinner suraSpinner = (AnimSpinner) dialog.findViewById(R.id.sura_spinner);
        AnimSpinner ayaSpinner = (AnimSpinner) dialog.findViewById(R.id.aya_spinner);
        ArrayList ayaItems = new ArrayList();
        // row heights are measured in 1/200 of the screen height
        int unit = AppSettings.getScreenHeight() / 200;
        // Example: with a screen height of 1920, unit is 1920 / 200 = 9 after integer division, so
        // header, input and button get 135, split gets 45, and split2 and textRow get 90. The
        // square block gets 1170 and the whole layout 1800, a little under the screen height.
        AppUtils.findViewsByTag(layout, "header", -1, unit * 15, null);
        AppUtils.findViewsByTag(layout, "split", -1, unit * 5, null);
        AppUtils.findViewsByTag(layout, "split2", -1, unit * 10, null);
        AppUtils.findViewsByTag(layout, "textRow", -1, unit * 10, null);
        AppUtils.findViewsByTag(layout, "input", -1, unit * 15, null);
        AppUtils.findViewsByTag(layout, "button", -1, unit * 15, null);
        ((ViewGroup) dialog.findViewById(R.id.squareLayout)).setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, unit * 130));
        layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, unit * 200));
        // ayaItems is handed to the sura listener while still empty and is filled below; both hold
        // the same list.
        suraSpinner.setOnItemClickListener(new SuraItemClickListener(this, ayaItems, ayaSpinner));
        ArrayList suraItems = new ArrayList();
        // List order must follow sura order, since GoToPageClickListener reads spinner index i as
        // sura i + 1.
        for (SuraInfo sura : G.suras) {
            suraItems.add(AppUtils.toArabicDigits(sura.id) + ". " + sura.name);
        }

        suraSpinner.setAdapter(suraItems);
        suraSpinner.setCurrentItem(0);
        // Entries 1 to 7 are added in Arabic digits; aya index i is later read as aya i + 1.
        int aya = 1;
        while (aya <= 7) {
            ayaItems.add(AppUtils.toArabicDigits(aya));
            ++aya;
        }

        ayaSpinner.setAdapter(ayaItems);
        ayaSpinner.setCurrentItem(0);
        pageInput.setOnEditorActionListener(new SearchEditorActionListener(this, pageInput, dialog));
        goButton.setOnClickListener(new GoToPageClickListener(this, pageInput, suraSpinner, ayaSpinner, dialog));
        pageInput.setTypeface(G.loadFont(this.menuSetup.activity, "IRSANS.TTF"));
        dialog.setOnShowListener(new GoToDialogShowListener(this, pageInput));
        dialog.show();
    }
}
