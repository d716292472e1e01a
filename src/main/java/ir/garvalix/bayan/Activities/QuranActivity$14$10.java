/*
 * Click handler that either steps back one aya or opens the jump dialog. When the reply button's
 * tag is 2, it only calls QuranActivity.previousAya. Otherwise it builds the dialog, sizes its
 * parts from the secondary window size and fills the sura spinner from G.suraList along with an
 * initial aya list. It then wires four helper listeners that share the input field, the spinners,
 * the aya list and the dialog. Those listeners do the jumping by restarting QuranActivity.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import ir.garvalix.bayan.G;
import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.models.SuraInfo;

import java.util.ArrayList;

final class QuranActivity$14$10
    implements android.view.View.OnClickListener
{

    QuranActivity$14$10(QuranActivity$14 parent)
    {
        this.parent = parent;
    }

    @Override
    public final void onClick(View view)
    {
        // The tag must be an Integer: any other type fails the cast, and a null tag throws on
        // unboxing.
        if(((Integer)QuranActivity.replyButton.getTag()).intValue() == 2)
        {
            QuranActivity.previousAya();
            return;
        }
        Dialog dialog = new Dialog(parent.activity, R.style.MyDialog);
        // Feature id 1 is Window.FEATURE_NO_TITLE, which removes the dialog's title bar.
        dialog.requestWindowFeature(1);
        dialog.setContentView(R.layout.dialog_jump);
        RelativeLayout root = (RelativeLayout)dialog.findViewById(R.id.jumpRoot);
        // Horizontal padding for the input comes from a stored preference and is 0 when unset.
        int i = G.prefs.getInt("menuButtonWidthPadd", 0);
        EditText input = (EditText)dialog.findViewById(R.id.edtJump);
        input.setPadding(i, 0, i, 0);
        ViewGroup goButton = (ViewGroup)dialog.findViewById(R.id.btnJumpGo);
        AnimSpinner suraSpinner = (AnimSpinner)dialog.findViewById(R.id.spinnerJumpSura);
        AnimSpinner ayaSpinner = (AnimSpinner)dialog.findViewById(R.id.spinnerJumpAya);
        ArrayList ayaItems = new ArrayList();
        // sizes of the dialog parts are scaled from the window size
        int unit = AppPrefs.getSecondaryWindowSize() / 200;
        AppUtils.resizeByTag(root, "header", -1, 15 * unit, null);
        AppUtils.resizeByTag(root, "split", -1, 5 * unit, null);
        AppUtils.resizeByTag(root, "split2", -1, 10 * unit, null);
        AppUtils.resizeByTag(root, "textRow", -1, 10 * unit, null);
        AppUtils.resizeByTag(root, "input", -1, 15 * unit, null);
        AppUtils.resizeByTag(root, "button", -1, 15 * unit, null);
        ((ViewGroup)dialog.findViewById(R.id.jumpBackRoot)).setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, 130 * unit));
        root.setLayoutParams(new android.widget.RelativeLayout.LayoutParams(-1, 200 * unit));
        // The sura listener refills ayaItems, the same list that is handed to ayaSpinner below.
        suraSpinner.setOnItemClickListener(new QuranActivity$14$10$1(this, ayaItems, ayaSpinner));
        ArrayList suraItems = new ArrayList();
        for(SuraInfo sura : G.suraList)
            suraItems.add(AppUtils.formatNumber(sura.number) + ". " + sura.name);
        suraSpinner.setAdapter(suraItems);
        suraSpinner.setCurrentItem(0);
        // aya list shown for the initially selected sura
        for(int j = 1; j <= 7; j++)
            ayaItems.add(AppUtils.formatNumber(j));
        ayaSpinner.setAdapter(ayaItems);
        ayaSpinner.setCurrentItem(0);
        input.setOnEditorActionListener(new QuranActivity$14$10$2(this, input, dialog));
        // The keyboard action and the go button lead to the same lookup-and-restart flow.
        goButton.setOnClickListener(new QuranActivity$14$10$3(this, input, suraSpinner, ayaSpinner, dialog));
        input.setTypeface(G.loadFont(parent.activity, "IRSANS.TTF"));
        dialog.setOnShowListener(new QuranActivity$14$10$4(this, input));
        dialog.show();
    }

    final QuranActivity$14 parent;
}
