/*
 * Fills in the settings dialog that OpenDialogClickListener built: it reads each stored value from
 * AppSettings, shows it in the dialog's previews, labels, spinners and checkboxes, and attaches
 * the listeners that change those values. Working copies go into shared fields: the two text sizes
 * into pendingAyaTextSize and pendingTransTextSize on the activity reached through outer.outer,
 * and the repeat count and play mode into static fields of QuranActivity. Near the end, showing
 * the dialog is posted to QuranActivity.uiHandler, and the dismiss listener is then given the
 * spinners, checkboxes and value lists built here.
 */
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
 * Runs on the plain thread started in OpenDialogClickListener, holding that listener and a dialog
 * whose content view is already set.
 */
final class DialogSetupRunnable implements Runnable {
    /**
     * The activity whose pending sizes are written is reached through outer.outer.activity.
     */
    final OpenDialogClickListener outer;
    final Dialog dialog;

    DialogSetupRunnable(OpenDialogClickListener outer, Dialog dialog) {
        this.outer = outer;
        this.dialog = dialog;
    }

    /**
     * All controls are looked up by id before any value is set, so every listener below can be
     * given the exact views it updates along with this runnable.
     */
    @Override
    public final void run() {
        FontableTextView ayaPreviewText = (FontableTextView)this.dialog.findViewById(R.id.dilaogTxtAya);
        ImageView ayaImage = (ImageView)this.dialog.findViewById(R.id.dialogAyaImage);
        FontableTextView transPreviewText = (FontableTextView)this.dialog.findViewById(R.id.dilaogTxtTrans);
        AutoResizeTextView ayaSizeText = (AutoResizeTextView)this.dialog.findViewById(R.id.dialogAyaFontSizeTxt);
        ViewGroup ayaSizeUpButton = (ViewGroup)this.dialog.findViewById(R.id.dialogMosbatRoot);
        ViewGroup ayaSizeDownButton = (ViewGroup)this.dialog.findViewById(R.id.dialogMenhaRoot);
        AutoResizeTextView transSizeText = (AutoResizeTextView)this.dialog.findViewById(R.id.dialogTransFontSizeTxt);
        ViewGroup transSizeUpButton = (ViewGroup)this.dialog.findViewById(R.id.dialogMosbatRootTrans);
        ViewGroup transSizeDownButton = (ViewGroup)this.dialog.findViewById(R.id.dialogMenhaRootTrans);
        AutoResizeTextView repeatText = (AutoResizeTextView)this.dialog.findViewById(R.id.dialogRepeatTxt);
        ViewGroup repeatUpButton = (ViewGroup)this.dialog.findViewById(R.id.dialogRepeatMosbatRoot);
        ViewGroup repeatDownButton = (ViewGroup)this.dialog.findViewById(R.id.dialogRepeatMenhaRoot);
        // The shown size is the stored aya size plus 10. A stored 18.5 gives 28.5, and
        // pendingAyaTextSize gets the truncated 28, which is also what the label shows.
        float ayaTextSize = AppSettings.getAyaTextSize() + 10.0f;
        ayaPreviewText.setTextSize(ayaTextSize);
        this.outer.outer.activity.pendingAyaTextSize = (int)ayaTextSize;
        ayaSizeText.setText(String.valueOf(this.outer.outer.activity.pendingAyaTextSize));
        // The preview font is the stored aya font file name, the same value that ayaFontFiles
        // below is searched for.
        ayaPreviewText.setFontFromAsset(this.outer.outer.activity, AppSettings.getAyaFontName());
        // The translation size works the same way with an offset of 6: a stored 14 gives 20, and
        // pendingTransTextSize gets 20.
        float transTextSize = AppSettings.getTransTextSize() + 6.0f;
        transPreviewText.setTextSize(transTextSize);
        this.outer.outer.activity.pendingTransTextSize = (int)transTextSize;
        transSizeText.setText(String.valueOf(this.outer.outer.activity.pendingTransTextSize));
        transPreviewText.setFontFromAsset(this.outer.outer.activity, AppSettings.getTransFontName());
        // These four labels are not used during setup; they are only handed to DialogShowListener
        // when the dialog is shown.
        AutoResizeTextView ayaSizeDownLabel = (AutoResizeTextView)this.dialog.findViewById(R.id.dialogMenhaTxt);
        AutoResizeTextView ayaSizeUpLabel = (AutoResizeTextView)this.dialog.findViewById(R.id.dialogMosbatTxt);
        AutoResizeTextView transSizeDownLabel = (AutoResizeTextView)this.dialog.findViewById(R.id.dialogMenhaTxtTrans);
        AutoResizeTextView transSizeUpLabel = (AutoResizeTextView)this.dialog.findViewById(R.id.dialogMosbatTxtTrans);
        // More than five repeats is shown as unlimited
        QuranActivity.ayaRepeatCount = AppSettings.getRepeatCount();
        // The count itself is kept unchanged in ayaRepeatCount; only the label differs, so a
        // stored 7 stays 7 while the label shows the fixed text.
        if (QuranActivity.ayaRepeatCount > 5) {
            repeatText.setText("\u0646\u0627\u0645\u062d\u062f\u0648\u062f");
        } else {
            repeatText.setText(String.valueOf(QuranActivity.ayaRepeatCount));
        }
        // The repeat buttons receive only the label; the count they work on is the static
        // QuranActivity.ayaRepeatCount set above.
        repeatUpButton.setOnClickListener(new RepeatIncreaseClickListener(this, repeatText));
        repeatDownButton.setOnClickListener(new RepeatDecreaseClickListener(this, repeatText));
        // Aya size buttons use the Sura* listener classes and translation size buttons the Aya*
        // classes; each button gets a one-step click listener and a long-click listener with the
        // label and preview.
        ayaSizeUpButton.setOnClickListener(new SuraIncreaseClickListener(this, ayaSizeText, ayaPreviewText));
        ayaSizeDownButton.setOnClickListener(new SuraDecreaseClickListener(this, ayaSizeText, ayaPreviewText));
        ayaSizeUpButton.setOnLongClickListener(new SuraIncreaseLongClickListener(this, ayaSizeText, ayaPreviewText));
        // The touch listeners get only this runnable, not the label or preview.
        ayaSizeUpButton.setOnTouchListener(new SuraIncreaseStopTouchListener(this));
        ayaSizeDownButton.setOnLongClickListener(new SuraDecreaseLongClickListener(this, ayaSizeText, ayaPreviewText));
        ayaSizeDownButton.setOnTouchListener(new SuraDecreaseStopTouchListener(this));
        transSizeUpButton.setOnClickListener(new AyaIncreaseClickListener(this, transSizeText, transPreviewText));
        transSizeDownButton.setOnClickListener(new AyaDecreaseClickListener(this, transSizeText, transPreviewText));
        transSizeUpButton.setOnLongClickListener(new AyaIncreaseLongClickListener(this, transSizeText, transPreviewText));
        transSizeUpButton.setOnTouchListener(new AyaIncreaseStopTouchListener(this));
        transSizeDownButton.setOnLongClickListener(new AyaDecreaseLongClickListener(this, transSizeText, transPreviewText));
        transSizeDownButton.setOnTouchListener(new AyaDecreaseStopTouchListener(this));
        // viewTypeNames and viewTypes are parallel lists: position i in the spinner's names
        // matches viewTypes.get(i), which is how ViewTypeItemClickListener maps a pick back to a
        // PageViewType.
        AnimSpinner viewTypeSpinner = (AnimSpinner)this.dialog.findViewById(R.id.dialogQuranTypeSpinner);
        ArrayList<String> viewTypeNames = new ArrayList<String>();
        ArrayList<PageViewType> viewTypes = new ArrayList<PageViewType>();
        // Starting at 2 means a stored type other than the three listed leaves the SURA entry
        // selected.
        int viewTypeIndex = 2;
        viewTypeNames.add("\u0635\u0641\u062d\u0647 \u0627\u06cc");
        viewTypeNames.add("\u067e\u0627\u0646\u0632\u062f\u0647 \u062e\u0637\u06cc");
        viewTypeNames.add("\u0633\u0648\u0631\u0647 \u0627\u06cc");
        viewTypes.add(PageViewType.PAGE);
        viewTypes.add(PageViewType.UTH_PAGE_15);
        viewTypes.add(PageViewType.SURA);
        // Maps the stored type to its list position: PAGE gives 0, UTH_PAGE_15 gives 1 and SURA
        // gives 2.
        if (AppSettings.getPageViewType() == PageViewType.PAGE) {
            viewTypeIndex = 0;
        } else if (AppSettings.getPageViewType() == PageViewType.SURA) {
            viewTypeIndex = 2;
        } else if (AppSettings.getPageViewType() == PageViewType.UTH_PAGE_15) {
            viewTypeIndex = 1;
        }
        // The adapter is set before setCurrentItem so the index refers to a filled list.
        viewTypeSpinner.setAdapter(viewTypeNames);
        viewTypeSpinner.setCurrentItem(viewTypeIndex);
        AnimSpinner ayaFontSpinner = (AnimSpinner)this.dialog.findViewById(R.id.dialogAyaFontSpinner);
        ArrayList<String> ayaFontNames = new ArrayList<String>();
        ArrayList<String> ayaFontFiles = new ArrayList<String>();
        // ayaFontNames are the labels shown and ayaFontFiles the values stored in AppSettings;
        // both lists must keep the same order and length.
        ayaFontNames.add("\u0639\u062b\u0645\u0627\u0646 \u0637\u0647");
        ayaFontNames.add("\u0645\u0635\u062d\u0641");
        ayaFontNames.add("\u0646\u0628\u06cc");
        ayaFontNames.add("\u0646\u06cc\u0631\u06cc\u0632\u06cc");
        ayaFontNames.add("\u0646\u0633\u062e");
        ayaFontNames.add("\u062a\u062d\u0631\u06cc\u0631");
        ayaFontNames.add("\u0642\u0631\u0622\u0646 \u0637\u0647");
        ayaFontNames.add("\u0646\u0627\u0632\u0646\u06cc\u0646");
        // The first entry has no file extension, unlike the rest; index 0 is the one previewed as
        // an image below.
        ayaFontFiles.add("Uthman");
        ayaFontFiles.add("QuranFont.ttf");
        ayaFontFiles.add("arabicNabi.ttf");
        ayaFontFiles.add("arabicNeirizi.ttf");
        ayaFontFiles.add("DroidNaskh.ttf");
        ayaFontFiles.add("Tahrir.ttf");
        ayaFontFiles.add("Uthmanic.otf");
        ayaFontFiles.add("Nazanin.ttf");
        ayaFontSpinner.setAdapter(ayaFontNames);
        // The selection is the stored file name's position in ayaFontFiles; a stored Tahrir.ttf
        // selects index 5.
        ayaFontSpinner.setCurrentItem(QuranIndex.findExactIndex(ayaFontFiles, AppSettings.getAyaFontName()));
        // The first font is shown as an image instead of text
        if (ayaFontSpinner.getCurrentItem() == 0) {
            ayaImage.setVisibility(View.VISIBLE);
            ayaPreviewText.setVisibility(View.GONE);
        } else {
            ayaImage.setVisibility(View.GONE);
            ayaPreviewText.setVisibility(View.VISIBLE);
        }
        // Translation fonts use their own parallel lists; Nazanin.ttf and Tahrir.ttf sit at 1 and
        // 3 here but at 7 and 5 in ayaFontFiles.
        AnimSpinner transFontSpinner = (AnimSpinner)this.dialog.findViewById(R.id.dialogTransFontSpinner);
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
        transFontSpinner.setAdapter(transFontNames);
        // A stored sultan.ttf selects index 4.
        transFontSpinner.setCurrentItem(QuranIndex.findExactIndex(transFontFiles, AppSettings.getTransFontName()));
        AnimSpinner translationSpinner = (AnimSpinner)this.dialog.findViewById(R.id.dialogTransName);
        ArrayList<String> translationNames = new ArrayList<String>();
        ArrayList<String> translationIds = new ArrayList<String>();
        // translationNames and translationIds are parallel; the ids are the values compared with
        // AppSettings.getTransTypeName().
        translationNames.add("\u0645\u06a9\u0627\u0631\u0645");
        translationNames.add("\u0641\u0648\u0644\u0627\u062f\u0648\u0646\u062f");
        translationNames.add("\u0627\u0646\u0635\u0627\u0631\u06cc\u0627\u0646");
        translationNames.add("\u0628\u0647\u0631\u0627\u0645 \u067e\u0648\u0631");
        translationIds.add("fa_makarem");
        translationIds.add("fa_fooladvand");
        translationIds.add("fa_ansarian");
        translationIds.add("fa_bahrampour");
        translationSpinner.setAdapter(translationNames);
        // A stored fa_fooladvand selects index 1.
        translationSpinner.setCurrentItem(QuranIndex.findExactIndex(translationIds, AppSettings.getTransTypeName()));
        // The three checkboxes for the aya, translation and tafsir play modes; their combination
        // is encoded in QuranActivity.playMode.
        DialogCheckbox ayaCheckbox = (DialogCheckbox)this.dialog.findViewById(R.id.ckbDialogPlayModeAya);
        DialogCheckbox transCheckbox = (DialogCheckbox)this.dialog.findViewById(R.id.ckbDialogPlayModeTrans);
        DialogCheckbox tafsirCheckbox = (DialogCheckbox)this.dialog.findViewById(R.id.ckbDialogPlayModeTafsir);
        // Each play mode checks its own combination of the three checkboxes
        QuranActivity.playMode = AppSettings.getPlayMode();
        // Mode 1 checks aya, 2 aya and translation, 4 aya and tafsir, 11 translation only, 21
        // tafsir only and 12 translation and tafsir; mode 0 and any value not listed change no
        // box.
        switch (QuranActivity.playMode) {
            case 0: {
                break;
            }
            case 1: {
                ayaCheckbox.setChecked(true);
                break;
            }
            case 2: {
                ayaCheckbox.setChecked(true);
                transCheckbox.setChecked(true);
                break;
            }
            // Case 3 has no break, so after checking aya it runs case 12 too and ends with all
            // three boxes checked.
            case 3: {
                ayaCheckbox.setChecked(true);
            }
            case 12: {
                transCheckbox.setChecked(true);
                tafsirCheckbox.setChecked(true);
                break;
            }
            case 4: {
                ayaCheckbox.setChecked(true);
                tafsirCheckbox.setChecked(true);
                break;
            }
            case 11: {
                transCheckbox.setChecked(true);
                break;
            }
            case 21: {
                tafsirCheckbox.setChecked(true);
                break;
            }
        }
        // Each checkbox listener gets the clicked box first and the other two after it.
        ayaCheckbox.setOnClickListener(new OptionCheckClickListener(this, ayaCheckbox, transCheckbox, tafsirCheckbox));
        transCheckbox.setOnClickListener(new OptionCheckWithFlagClickListener(this, transCheckbox, ayaCheckbox, tafsirCheckbox));
        tafsirCheckbox.setOnClickListener(new SecondOptionCheckClickListener(this, tafsirCheckbox, ayaCheckbox, transCheckbox));
        // Spinner listeners receive the value lists built above, not the display names, so a
        // picked position is turned into a stored value.
        viewTypeSpinner.setOnItemClickListener(new ViewTypeItemClickListener(this, viewTypes));
        ayaFontSpinner.setOnItemClickListener(new AyaFontItemClickListener(this, ayaImage, ayaPreviewText, ayaFontFiles));
        transFontSpinner.setOnItemClickListener(new TransFontItemClickListener(this, transPreviewText, transFontFiles));
        translationSpinner.setOnItemClickListener(new TranslationItemClickListener(this, translationIds));
        // The size button labels are handed over at show time rather than set here.
        this.dialog.setOnShowListener(new DialogShowListener(this, ayaSizeDownLabel, ayaSizeUpLabel, transSizeDownLabel, transSizeUpLabel));
        ((ImageView)this.dialog.findViewById(R.id.img_qaries_dialog_advanced)).setColorFilter(Color.parseColor("#c29a55"));
        // The advanced settings row opens further settings through OpenSettingsClickListener.
        this.dialog.findViewById(R.id.root_setting_dialog_advanced).setOnClickListener(new OpenSettingsClickListener(this));
        // run executes off the UI thread, so showing the dialog is handed to
        // QuranActivity.uiHandler instead of being called here.
        QuranActivity.uiHandler.post(new ShowDialogTask(this));
        // The dismiss listener is given every spinner, checkbox and value list it needs to turn
        // the dialog's final state into settings.
        this.dialog.setOnDismissListener(new DialogDismissListener(this, viewTypes, viewTypeSpinner, ayaFontSpinner, ayaPreviewText, ayaFontFiles, transFontFiles,
                transFontSpinner, ayaCheckbox, transCheckbox, tafsirCheckbox));
    }
}
