package ir.garvalix.bayan.Activities;

import android.app.Dialog;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.PageViewType;
import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.DialogCheckbox;
import ir.garvalix.bayan.Views.FontableTextView;

import java.util.ArrayList;

/**
 * Fills the settings dialog from AppSettings and wires every control. OpenDialogClickListener
 * starts it on a new thread, and the dialog is shown through a post to uiHandler near the end.
 */
final class DialogSetupRunnable implements Runnable {
    final OpenDialogClickListener outer;
    final Dialog dialog;

    DialogSetupRunnable(OpenDialogClickListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        FontableTextView fontableTextView = (FontableTextView)this.dialog.findViewById(R.id.dilaogTxtAya);
        ImageView imageView = (ImageView)this.dialog.findViewById(R.id.dialogAyaImage);
        FontableTextView fontableTextView2 = (FontableTextView)this.dialog.findViewById(R.id.dilaogTxtTrans);
        AutoResizeTextView autoResizeTextView = (AutoResizeTextView)this.dialog.findViewById(R.id.dialogAyaFontSizeTxt);
        ViewGroup viewGroup = (ViewGroup)this.dialog.findViewById(R.id.dialogMosbatRoot);
        ViewGroup viewGroup2 = (ViewGroup)this.dialog.findViewById(R.id.dialogMenhaRoot);
        AutoResizeTextView autoResizeTextView2 = (AutoResizeTextView)this.dialog.findViewById(R.id.dialogTransFontSizeTxt);
        ViewGroup viewGroup3 = (ViewGroup)this.dialog.findViewById(R.id.dialogMosbatRootTrans);
        ViewGroup viewGroup4 = (ViewGroup)this.dialog.findViewById(R.id.dialogMenhaRootTrans);
        AutoResizeTextView autoResizeTextView3 = (AutoResizeTextView)this.dialog.findViewById(R.id.dialogRepeatTxt);
        ViewGroup viewGroup5 = (ViewGroup)this.dialog.findViewById(R.id.dialogRepeatMosbatRoot);
        ViewGroup viewGroup6 = (ViewGroup)this.dialog.findViewById(R.id.dialogRepeatMenhaRoot);
        // The shown size is the stored aya size plus 10. A stored 18.5 gives 28.5, and pendingSura
        // gets the truncated 28, which is also what the label shows.
        float ayaTextSize = AppSettings.getAyaTextSize() + 10.0f;
        fontableTextView.setTextSize(ayaTextSize);
        this.outer.outer.activity.pendingSura = (int)ayaTextSize;
        autoResizeTextView.setText(String.valueOf(this.outer.outer.activity.pendingSura));
        fontableTextView.setFontFromAsset(this.outer.outer.activity, AppSettings.getAyaFontName());
        // The translation size works the same way with an offset of 6: a stored 14 gives 20, and
        // pendingAya gets 20.
        float transTextSize = AppSettings.getTransTextSize() + 6.0f;
        fontableTextView2.setTextSize(transTextSize);
        this.outer.outer.activity.pendingAya = (int)transTextSize;
        autoResizeTextView2.setText(String.valueOf(this.outer.outer.activity.pendingAya));
        fontableTextView2.setFontFromAsset(this.outer.outer.activity, AppSettings.getTransFontName());
        AutoResizeTextView autoResizeTextView4 = (AutoResizeTextView)this.dialog.findViewById(R.id.dialogMenhaTxt);
        AutoResizeTextView autoResizeTextView5 = (AutoResizeTextView)this.dialog.findViewById(R.id.dialogMosbatTxt);
        AutoResizeTextView autoResizeTextView6 = (AutoResizeTextView)this.dialog.findViewById(R.id.dialogMenhaTxtTrans);
        AutoResizeTextView autoResizeTextView7 = (AutoResizeTextView)this.dialog.findViewById(R.id.dialogMosbatTxtTrans);
        // More than five repeats is shown as unlimited
        QuranActivity.zoomLevel = AppSettings.getRepeatCount();
        if (QuranActivity.zoomLevel > 5) {
            autoResizeTextView3.setText("\u0646\u0627\u0645\u062d\u062f\u0648\u062f");
        } else {
            autoResizeTextView3.setText(String.valueOf(QuranActivity.zoomLevel));
        }
        // The repeat buttons share the repeat label so both handlers can rewrite it.
        viewGroup5.setOnClickListener(new RepeatIncreaseClickListener(this, autoResizeTextView3));
        viewGroup6.setOnClickListener(new RepeatDecreaseClickListener(this, autoResizeTextView3));
        // Each size button gets a click, a long-click and a touch listener. The label and the
        // preview text are passed in so every handler updates both.
        viewGroup.setOnClickListener(new SuraIncreaseClickListener(this, autoResizeTextView, fontableTextView));
        viewGroup2.setOnClickListener(new SuraDecreaseClickListener(this, autoResizeTextView, fontableTextView));
        viewGroup.setOnLongClickListener(new SuraIncreaseLongClickListener(this, autoResizeTextView, fontableTextView));
        viewGroup.setOnTouchListener(new SuraIncreaseStopTouchListener(this));
        viewGroup2.setOnLongClickListener(new SuraDecreaseLongClickListener(this, autoResizeTextView, fontableTextView));
        viewGroup2.setOnTouchListener(new SuraDecreaseStopTouchListener(this));
        viewGroup3.setOnClickListener(new AyaIncreaseClickListener(this, autoResizeTextView2, fontableTextView2));
        viewGroup4.setOnClickListener(new AyaDecreaseClickListener(this, autoResizeTextView2, fontableTextView2));
        viewGroup3.setOnLongClickListener(new AyaIncreaseLongClickListener(this, autoResizeTextView2, fontableTextView2));
        viewGroup3.setOnTouchListener(new AyaIncreaseStopTouchListener(this));
        viewGroup4.setOnLongClickListener(new AyaDecreaseLongClickListener(this, autoResizeTextView2, fontableTextView2));
        viewGroup4.setOnTouchListener(new AyaDecreaseStopTouchListener(this));
        AnimSpinner animSpinner = (AnimSpinner)this.dialog.findViewById(R.id.dialogQuranTypeSpinner);
        ArrayList<String> viewTypeNames = new ArrayList<String>();
        ArrayList<PageViewType> viewTypes = new ArrayList<PageViewType>();
        // Starts at 2, so a stored view type matching none of the three checks selects the third
        // entry.
        int n = 2;
        // viewTypeNames and viewTypes are parallel lists: spinner index i means viewTypes entry i.
        // Keep their order in step.
        viewTypeNames.add("\u0635\u0641\u062d\u0647 \u0627\u06cc");
        viewTypeNames.add("\u067e\u0627\u0646\u0632\u062f\u0647 \u062e\u0637\u06cc");
        viewTypeNames.add("\u0633\u0648\u0631\u0647 \u0627\u06cc");
        viewTypes.add(PageViewType.PAGE);
        viewTypes.add(PageViewType.UTH_PAGE_15);
        viewTypes.add(PageViewType.SURA);
        if (AppSettings.getPageViewType() == PageViewType.PAGE) {
            n = 0;
        } else if (AppSettings.getPageViewType() == PageViewType.SURA) {
            n = 2;
        } else if (AppSettings.getPageViewType() == PageViewType.UTH_PAGE_15) {
            n = 1;
        }
        animSpinner.setAdapter(viewTypeNames);
        animSpinner.setCurrentItem(n);
        AnimSpinner animSpinner2 = (AnimSpinner)this.dialog.findViewById(R.id.dialogAyaFontSpinner);
        // ayaFontNames and ayaFontFiles are parallel lists. The selected index is found by looking
        // up the stored font name in ayaFontFiles.
        ArrayList<String> ayaFontNames = new ArrayList<String>();
        ArrayList<String> ayaFontFiles = new ArrayList<String>();
        ayaFontNames.add("\u0639\u062b\u0645\u0627\u0646 \u0637\u0647");
        ayaFontNames.add("\u0645\u0635\u062d\u0641");
        ayaFontNames.add("\u0646\u0628\u06cc");
        ayaFontNames.add("\u0646\u06cc\u0631\u06cc\u0632\u06cc");
        ayaFontNames.add("\u0646\u0633\u062e");
        ayaFontNames.add("\u062a\u062d\u0631\u06cc\u0631");
        ayaFontNames.add("\u0642\u0631\u0622\u0646 \u0637\u0647");
        ayaFontNames.add("\u0646\u0627\u0632\u0646\u06cc\u0646");
        // Unlike the others, this entry has no file extension. Index 0 also switches the preview
        // to the image below.
        ayaFontFiles.add("Uthman");
        ayaFontFiles.add("QuranFont.ttf");
        ayaFontFiles.add("arabicNabi.ttf");
        ayaFontFiles.add("arabicNeirizi.ttf");
        ayaFontFiles.add("DroidNaskh.ttf");
        ayaFontFiles.add("Tahrir.ttf");
        ayaFontFiles.add("Uthmanic.otf");
        ayaFontFiles.add("Nazanin.ttf");
        animSpinner2.setAdapter(ayaFontNames);
        // The result of findExactIndex is used directly as the spinner position.
        animSpinner2.setCurrentItem(QuranIndex.findExactIndex(ayaFontFiles, AppSettings.getAyaFontName()));
        // The first font is shown as an image instead of text
        if (animSpinner2.getCurrentItem() == 0) {
            imageView.setVisibility(View.VISIBLE);
            fontableTextView.setVisibility(View.GONE);
        } else {
            imageView.setVisibility(View.GONE);
            fontableTextView.setVisibility(View.VISIBLE);
        }
        AnimSpinner animSpinner3 = (AnimSpinner)this.dialog.findViewById(R.id.dialogTransFontSpinner);
        // Parallel lists, as for the aya fonts. The stored translation font name is matched
        // against transFontFiles.
        ArrayList<String> transFontNames = new ArrayList<String>();
        ArrayList<String> transFontFiles = new ArrayList<String>();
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
        animSpinner3.setAdapter(transFontNames);
        animSpinner3.setCurrentItem(QuranIndex.findExactIndex(transFontFiles, AppSettings.getTransFontName()));
        AnimSpinner animSpinner4 = (AnimSpinner)this.dialog.findViewById(R.id.dialogTransName);
        // Parallel lists. translationIds is matched against the stored translation type name.
        ArrayList<String> translationNames = new ArrayList<String>();
        ArrayList<String> translationIds = new ArrayList<String>();
        translationNames.add("\u0645\u06a9\u0627\u0631\u0645");
        translationNames.add("\u0641\u0648\u0644\u0627\u062f\u0648\u0646\u062f");
        translationNames.add("\u0627\u0646\u0635\u0627\u0631\u06cc\u0627\u0646");
        translationNames.add("\u0628\u0647\u0631\u0627\u0645 \u067e\u0648\u0631");
        translationIds.add("fa_makarem");
        translationIds.add("fa_fooladvand");
        translationIds.add("fa_ansarian");
        translationIds.add("fa_bahrampour");
        animSpinner4.setAdapter(translationNames);
        animSpinner4.setCurrentItem(QuranIndex.findExactIndex(translationIds, AppSettings.getTransTypeName()));
        DialogCheckbox dialogCheckbox = (DialogCheckbox)this.dialog.findViewById(R.id.ckbDialogPlayModeAya);
        DialogCheckbox dialogCheckbox2 = (DialogCheckbox)this.dialog.findViewById(R.id.ckbDialogPlayModeTrans);
        DialogCheckbox dialogCheckbox3 = (DialogCheckbox)this.dialog.findViewById(R.id.ckbDialogPlayModeTafsir);
        // Each play mode checks its own combination of the three checkboxes
        QuranActivity.pageIndex = AppSettings.getPlayMode();
        switch (QuranActivity.pageIndex) {
            // Mode 0, or any mode not listed, checks no box here.
            case 0: {
                break;
            }
            case 1: {
                dialogCheckbox.setChecked(true);
                break;
            }
            case 2: {
                dialogCheckbox.setChecked(true);
                dialogCheckbox2.setChecked(true);
                break;
            }
            // There is no break, so mode 3 runs on into case 12 and checks all three boxes.
            case 3: {
                dialogCheckbox.setChecked(true);
            }
            case 12: {
                dialogCheckbox2.setChecked(true);
                dialogCheckbox3.setChecked(true);
                break;
            }
            case 4: {
                dialogCheckbox.setChecked(true);
                dialogCheckbox3.setChecked(true);
                break;
            }
            case 11: {
                dialogCheckbox2.setChecked(true);
                break;
            }
            case 21: {
                dialogCheckbox3.setChecked(true);
                break;
            }
        }
        // Each listener receives the clicked box first, then the other two.
        dialogCheckbox.setOnClickListener(new OptionCheckClickListener(this, dialogCheckbox, dialogCheckbox2, dialogCheckbox3));
        dialogCheckbox2.setOnClickListener(new OptionCheckWithFlagClickListener(this, dialogCheckbox2, dialogCheckbox, dialogCheckbox3));
        dialogCheckbox3.setOnClickListener(new SecondOptionCheckClickListener(this, dialogCheckbox3, dialogCheckbox, dialogCheckbox2));
        // These listeners get the same parallel lists, so an index from a spinner maps back to a
        // type, file or id.
        animSpinner.setOnItemClickListener(new ViewTypeItemClickListener(this, viewTypes));
        animSpinner2.setOnItemClickListener(new AyaFontItemClickListener(this, imageView, fontableTextView, ayaFontFiles));
        animSpinner3.setOnItemClickListener(new TransFontItemClickListener(this, fontableTextView2, transFontFiles));
        animSpinner4.setOnItemClickListener(new TranslationItemClickListener(this, translationIds));
        this.dialog.setOnShowListener(new DialogShowListener(this, autoResizeTextView4, autoResizeTextView5, autoResizeTextView6, autoResizeTextView7));
        ((ImageView)this.dialog.findViewById(R.id.img_qaries_dialog_advanced)).setColorFilter(Color.parseColor("#c29a55"));
        this.dialog.findViewById(R.id.root_setting_dialog_advanced).setOnClickListener(new OpenSettingsClickListener(this));
        QuranActivity.uiHandler.post(new ShowDialogTask(this));
        // The dismiss listener receives the spinners, checkboxes and lists so it can read the
        // choices made in the dialog.
        this.dialog.setOnDismissListener(new DialogDismissListener(this, viewTypes, animSpinner, animSpinner2, fontableTextView, ayaFontFiles, transFontFiles,
                animSpinner3, dialogCheckbox, dialogCheckbox2, dialogCheckbox3));
    }
}
