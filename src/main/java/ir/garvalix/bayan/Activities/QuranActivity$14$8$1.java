/*
 * Fills the settings dialog with the stored preferences and attaches a listener to every control.
 * It reads sizes, fonts, repeat count, page view type, translation type and play mode from
 * AppPrefs. It copies the two sizes into the activity's savedPage and savedTransSize, and the
 * repeat count and play mode into the static pageStyle and selectedMode, because the listeners
 * work on these shared fields rather than on the preferences. Each size control gets a click
 * listener plus a long-click and touch pair that start and stop a repeat loop through the
 * activity's isReady flag. The spinners get parallel label and value lists whose indexes must stay
 * aligned.
 */
package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppPrefs;
import ir.garvalix.bayan.Utils.PageViewType;
import ir.garvalix.bayan.Utils.QuranLookup;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.DialogCheckbox;
import ir.garvalix.bayan.Views.FontableTextView;

import java.util.ArrayList;

final class QuranActivity$14$8$1 implements Runnable {

    /**
     * Link back to the click listener; the activity is reached as parent.parent.quranActivity.
     */
    final QuranActivity$14$8 parent ;

    /**
     * QuranActivity$14$8 has already given this dialog the dialog_setting layout, so every
     * findViewById below looks inside that layout.
     */
    final Dialog dialog ;
    QuranActivity$14$8$1 (QuranActivity$14$8 parent, Dialog dialog){
        this.parent = parent ;
        this.dialog = dialog ;
    }

    @Override
    public final void run() {
        FontableTextView ayaText = dialog.findViewById(R.id.dilaogTxtAya);
        FontableTextView transText = dialog.findViewById(R.id.dilaogTxtTrans);
        AutoResizeTextView ayaFontSizeText = dialog.findViewById(R.id.dialogAyaFontSizeTxt);
        ViewGroup mosbatRoot = dialog.findViewById(R.id.dialogMosbatRoot);
        ViewGroup menhaRoot = dialog.findViewById(R.id.dialogMenhaRoot);
        AutoResizeTextView transFontSizeText = dialog.findViewById(R.id.dialogTransFontSizeTxt);
        ViewGroup mosbatRootTrans = dialog.findViewById(R.id.dialogMosbatRootTrans);
        ViewGroup menhaRootTrans = dialog.findViewById(R.id.dialogMenhaRootTrans);
        AutoResizeTextView repeatText = dialog.findViewById(R.id.dialogRepeatTxt);
        ViewGroup repeatMosbatRoot = dialog.findViewById(R.id.dialogRepeatMosbatRoot);
        ViewGroup repeatMenhaRoot = dialog.findViewById(R.id.dialogRepeatMenhaRoot);
        // The stored aya size is shown 10 larger; for example, a stored 14 becomes a 24 text size.
        float ayaSize = AppPrefs.getAyaTextSize() + 10.0F;
        ayaText.setTextSize(ayaSize);
        // The cast drops any fraction (24.5 becomes 24), and the size listeners step from this int
        // rather than from the preference.
        parent.parent.quranActivity.savedPage = (int) ayaSize;
        ayaFontSizeText.setText(String.valueOf(parent.parent.quranActivity.savedPage));
        ayaText.setFontFromAsset(parent.parent.quranActivity, AppPrefs.getAyaFontName());
        // The translation size uses an offset of 6 instead of 10; a stored 12 shows 18 and puts 18
        // in savedTransSize.
        float transSize = AppPrefs.getTransTextSize() + 6.0F;
        transText.setTextSize(transSize);
        parent.parent.quranActivity.savedTransSize = (int) transSize;
        transFontSizeText.setText(String.valueOf(parent.parent.quranActivity.savedTransSize));
        transText.setFontFromAsset(parent.parent.quranActivity, AppPrefs.getTransFontName());
        AutoResizeTextView menhaText = dialog.findViewById(R.id.dialogMenhaTxt);
        AutoResizeTextView mosbatText = dialog.findViewById(R.id.dialogMosbatTxt);
        AutoResizeTextView menhaTransText = dialog.findViewById(R.id.dialogMenhaTxtTrans);
        AutoResizeTextView mosbatTransText = dialog.findViewById(R.id.dialogMosbatTxtTrans);
        QuranActivity.pageStyle = AppPrefs.getRepeatCount();
        // Counts above 5 show a fixed label instead of a number; counts of 5 or less are shown as
        // digits.
        if(QuranActivity.pageStyle > 5) {
            repeatText.setText("\u0646\u0627\u0645\u062d\u062f\u0648\u062f");
        } else {
            repeatText.setText(String.valueOf(QuranActivity.pageStyle));
        }

        // The repeat-count controls receive only repeatText, while each size control below
        // receives both its size label and the sample text it resizes.
        repeatMosbatRoot.setOnClickListener(new QuranActivity$14$8$1$1(this, repeatText));
        repeatMenhaRoot.setOnClickListener(new QuranActivity$14$8$1$12(this, repeatText));
        // Each aya-size control gets three listeners: a click listener, a long-click listener that
        // sets isReady and posts a repeating runner, and a touch listener that clears isReady on
        // release. Both runners read the one isReady field.
        mosbatRoot.setOnClickListener(new QuranActivity$14$8$1$19(this, ayaFontSizeText, ayaText));
        menhaRoot.setOnClickListener(new QuranActivity$14$8$1$20(this, ayaFontSizeText, ayaText));
        mosbatRoot.setOnLongClickListener(new QuranActivity$14$8$1$21(this, ayaFontSizeText, ayaText));
        mosbatRoot.setOnTouchListener(new QuranActivity$14$8$1$22(this));
        menhaRoot.setOnLongClickListener(new QuranActivity$14$8$1$23(this, ayaFontSizeText, ayaText));
        menhaRoot.setOnTouchListener(new QuranActivity$14$8$1$24(this));
        // The translation-size controls repeat the aya pattern, but they work on savedTransSize
        // and their runners step every 80 ms instead of 40 ms.
        mosbatRootTrans.setOnClickListener(new QuranActivity$14$8$1$25(this, transFontSizeText, transText));
        menhaRootTrans.setOnClickListener(new QuranActivity$14$8$1$2(this, transFontSizeText, transText));
        mosbatRootTrans.setOnLongClickListener(new QuranActivity$14$8$1$3(this, transFontSizeText, transText));
        mosbatRootTrans.setOnTouchListener(new QuranActivity$14$8$1$4(this));
        menhaRootTrans.setOnLongClickListener(new QuranActivity$14$8$1$5(this, transFontSizeText, transText));
        menhaRootTrans.setOnTouchListener(new QuranActivity$14$8$1$6(this));
        AnimSpinner quranTypeSpinner = (AnimSpinner)dialog.findViewById(R.id.dialogQuranTypeSpinner);
        // quranTypeNames and quranTypeValues are parallel: index 0 is PAGE and index 1 is SURA.
        ArrayList<String> quranTypeNames = new ArrayList<>();
        ArrayList<PageViewType> quranTypeValues = new ArrayList<>();
        quranTypeNames.add("\u0635\u0641\u062d\u0647 \u0627\u06cc");
        quranTypeNames.add("\u0633\u0648\u0631\u0647 \u0627\u06cc");
        quranTypeValues.add(PageViewType.PAGE);
        quranTypeValues.add(PageViewType.SURA);
        quranTypeSpinner.setAdapter(quranTypeNames);
        // Any stored type other than PAGE selects index 1.
        quranTypeSpinner.setCurrentItem(AppPrefs.getPageViewType() == PageViewType.PAGE?0:1);
        AnimSpinner ayaFontSpinner = dialog.findViewById(R.id.dialogAyaFontSpinner);
        ArrayList<String> ayaFontNames = new ArrayList<>();
        // Labels and font files are added in the same order, so a spinner index maps straight to a
        // file in ayaFontFiles; a new font must go into both lists at the same position.
        ArrayList<String> ayaFontFiles = new ArrayList<>();
        ayaFontNames.add("\u0646\u0628\u06cc");
        ayaFontNames.add("\u0646\u06cc\u0631\u06cc\u0632\u06cc");
        ayaFontNames.add("\u0646\u0633\u062e");
        ayaFontNames.add("\u0645\u0635\u062d\u0641");
        ayaFontNames.add("\u062a\u062d\u0631\u06cc\u0631");
        ayaFontNames.add("\u0639\u062b\u0645\u0627\u0646 \u0637\u0647");
        ayaFontNames.add("\u0642\u0631\u0622\u0646 \u0637\u0647");
        ayaFontNames.add("\u0646\u0627\u0632\u0646\u06cc\u0646");
        ayaFontFiles.add("arabicNabi.ttf");
        ayaFontFiles.add("arabicNeirizi.ttf");
        ayaFontFiles.add("DroidNaskh.ttf");
        ayaFontFiles.add("QuranFont.ttf");
        ayaFontFiles.add("Tahrir.ttf");
        ayaFontFiles.add("Uthman2.otf");
        ayaFontFiles.add("Uthmanic.otf");
        ayaFontFiles.add("Nazanin.ttf");
        ayaFontSpinner.setAdapter(ayaFontNames);
        // The stored aya font file name is matched exactly against ayaFontFiles to find the
        // spinner index.
        ayaFontSpinner.setCurrentItem(QuranLookup.indexOfExactString(ayaFontFiles, AppPrefs.getAyaFontName()));
        AnimSpinner transFontSpinner = dialog.findViewById(R.id.dialogTransFontSpinner);
        ArrayList<String> transFontNames = new ArrayList<>();
        ArrayList<String> transFontFiles = new ArrayList<>();
        transFontNames.add("\u0627\u06cc\u0631\u0627\u0646");
        transFontNames.add("\u0646\u0627\u0632\u0646\u06cc\u0646");
        transFontNames.add("\u06cc\u06a9\u0627\u0646");
        transFontNames.add("\u062a\u062d\u0631\u06cc\u0631");
        transFontNames.add("\u0633\u0644\u0637\u0627\u0646");
        transFontFiles.add("IRSANS.TTF");
        transFontFiles.add("Nazanin.ttf");
        transFontFiles.add("BYekan.ttf");
        transFontFiles.add("Tahrir.ttf");
        transFontFiles.add("sultan.ttf");
        transFontSpinner.setAdapter(transFontNames);
        // The translation font is selected the same way, through transFontFiles.
        transFontSpinner.setCurrentItem(QuranLookup.indexOfExactString(transFontFiles, AppPrefs.getTransFontName()));
        AnimSpinner transNameSpinner = dialog.findViewById(R.id.dialogTransName);
        ArrayList<String> transTypeNames = new ArrayList<>();
        // transTypeFiles holds the identifiers matched against AppPrefs.getTransTypeName(); the
        // first two are the ones QuranActivity$14$8$1$8 tests by name, and the label order must
        // match.
        ArrayList<String> transTypeFiles = new ArrayList<>();
        transTypeNames.add("\u0645\u06a9\u0627\u0631\u0645");
        transTypeNames.add("\u0641\u0648\u0644\u0627\u062f\u0648\u0646\u062f");
        transTypeNames.add("\u0627\u0646\u0635\u0627\u0631\u06cc\u0627\u0646");
        transTypeNames.add("\u0628\u0647\u0631\u0627\u0645 \u067e\u0648\u0631");
        transTypeFiles.add("fa_makarem");
        transTypeFiles.add("fa_fooladvand");
        transTypeFiles.add("fa_ansarian");
        transTypeFiles.add("fa_bahrampour");
        transNameSpinner.setAdapter(transTypeNames);
        transNameSpinner.setCurrentItem(QuranLookup.indexOfExactString(transTypeFiles, AppPrefs.getTransTypeName()));
        DialogCheckbox ayaCheckbox = dialog.findViewById(R.id.ckbDialogPlayModeAya);
        DialogCheckbox translationCheckbox = dialog.findViewById(R.id.ckbDialogPlayModeTrans);
        DialogCheckbox tafsirCheckbox = dialog.findViewById(R.id.ckbDialogPlayModeTafsir);
        // The stored mode is a code mapped onto the three boxes: 1 is aya; 2 is aya and
        // translation; 3 is all three; 4 is aya and tafsir; 11 is translation; 12 is translation
        // and tafsir; 21 is tafsir. Any other code checks none of them here.
        QuranActivity.selectedMode = AppPrefs.getPlayMode();
        switch(QuranActivity.selectedMode) {
            case 1:
                ayaCheckbox.setChecked(true);
                break;
            case 2:
                ayaCheckbox.setChecked(true);
                translationCheckbox.setChecked(true);
                break;
            case 3:
                ayaCheckbox.setChecked(true);
                // falls through: mode 3 also checks translation and tafsir
            case 12:
                translationCheckbox.setChecked(true);
                tafsirCheckbox.setChecked(true);
                break;
            case 4:
                ayaCheckbox.setChecked(true);
                tafsirCheckbox.setChecked(true);
                break;
            case 11:
                translationCheckbox.setChecked(true);
                break;
            case 21:
                tafsirCheckbox.setChecked(true);
        }

        // Each checkbox listener takes all three boxes with the clicked one first, so
        // updatePlayModes always receives the clicked box right after the activity.
        ayaCheckbox.setOnClickListener(new QuranActivity$14$8$1$7(this, ayaCheckbox, translationCheckbox, tafsirCheckbox));
        translationCheckbox.setOnClickListener(new QuranActivity$14$8$1$8(this, translationCheckbox, ayaCheckbox, tafsirCheckbox));
        tafsirCheckbox.setOnClickListener(new QuranActivity$14$8$1$9(this, tafsirCheckbox, ayaCheckbox, translationCheckbox));
        // The spinner listeners receive the value lists built above rather than the labels, and
        // the two font listeners also receive the sample text view they restyle.
        quranTypeSpinner.setOnItemClickListener(new QuranActivity$14$8$1$10(this, quranTypeValues));
        ayaFontSpinner.setOnItemClickListener(new QuranActivity$14$8$1$11(this, ayaText, ayaFontFiles));
        transFontSpinner.setOnItemClickListener(new QuranActivity$14$8$1$13(this, transText, transFontFiles));
        transNameSpinner.setOnItemClickListener(new QuranActivity$14$8$1$14(this, transTypeFiles));
        // The show listener is given the four plus and minus labels of the two size controls.
        dialog.setOnShowListener(new QuranActivity$14$8$1$15(this, menhaText, mosbatText, menhaTransText, mosbatTransText));
        ImageView starImg = dialog.findViewById(R.id.img_qaries_dialog_advanced);
        // Tints the icon with a fixed color parsed from a hex string.
        starImg.setColorFilter(Color.parseColor("#c29a55"));
        dialog.findViewById(R.id.root_setting_dialog_advanced).setOnClickListener(new QuranActivity$14$8$1$16(this));
        // One more task is queued on the static handler before the dismiss listener is attached.
        QuranActivity.handler.post(new QuranActivity$14$8$1$17(this));
        // The dismiss listener receives each font file list together with its spinner, plus all
        // three play-mode checkboxes.
        dialog.setOnDismissListener(new QuranActivity$14$8$1$18(this, ayaFontFiles, ayaFontSpinner, transFontFiles, transFontSpinner, ayaCheckbox, translationCheckbox, tafsirCheckbox));
    }
}
