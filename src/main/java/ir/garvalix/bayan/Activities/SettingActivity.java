/*
 * Builds the settings screen from stored AppSettings values and wires each control to its listener
 * class. Colors, the aya font, the view type, the translation type and the auto-download flag are
 * saved by those listeners as soon as they change. Text sizes, the repeat count and the play mode
 * are kept in fields of this activity; the listeners edit them and onBackPressed saves them. The
 * size buttons share one long-press flag with their touch listeners to start and stop repeating
 * steps.
 */
package ir.garvalix.bayan.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ir.garvalix.bayan.R;
import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.AppUtils;
import ir.garvalix.bayan.Utils.PageViewType;
import ir.garvalix.bayan.Utils.QuranIndex;
import ir.garvalix.bayan.Utils.StorageMover;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.DialogCheckbox;
import ir.garvalix.bayan.Views.FontableTextView;

import java.util.ArrayList;

public class SettingActivity extends AppCompatActivity
{
	ViewGroup contentLayout;
	/**
	 * Its tag holds the auto-download state as a Boolean that the click listener reads and flips.
	 */
	ImageView autoDownloadIcon;
	StorageMover storageMover;
	/**
	 * textSize and translationTextSize are display sizes, equal to the stored values plus 10 and
	 * plus 6. repeatCount runs from 1 to 6, and 6 is shown as a text label.
	 */
	int textSize, translationTextSize, repeatCount = 1;

	/**
	 * longPressActive is shared by all four size buttons. viewTypeChanged is set when a view type
	 * is picked. textSizeApplied lets the layout listener resize the samples only once.
	 */
	boolean longPressActive, viewTypeChanged, textSizeApplied;
	/**
	 * The three playback choices; onBackPressed turns their checked pattern into a play mode code.
	 */
	DialogCheckbox ayaCheckbox, transCheckbox, tafsirCheckbox;
	/**
	 * The play mode code loaded at start; the switch below lists which boxes each code checks.
	 */
	int playMode;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settingsetup);

		contentLayout = (ViewGroup) findViewById(R.id.contentLayout);
		int baseHeight = AppSettings.getScreenHeight() / 20;
		AppUtils.findViewsByTag(contentLayout, "split", -1, baseHeight / 2, null);
		AppUtils.findViewsByTag(contentLayout, "split-half", -1, baseHeight / 2 / 2, null);
		AppUtils.findViewsByTag(contentLayout, "row-half", -1, baseHeight / 3 * 2, null);
		AppUtils.findViewsByTag(contentLayout, "row", -1, baseHeight, null);
		AppUtils.findViewsByTag(contentLayout, "rowx2", -1, baseHeight * 2, null);
		AppUtils.findViewsByTag(contentLayout, "split-line", -1, baseHeight / 2 / 10, null);


		final FontableTextView txtSampleText = (FontableTextView) findViewById(R.id.txtSampleText);
		final ImageView ayaImageView = (ImageView) findViewById(R.id.ayaPlaceHolderImage);
		final FontableTextView translationText = (FontableTextView) findViewById(R.id.translationText);
		final ViewGroup txtIncreaseSize = (ViewGroup) findViewById(R.id.txtIncreaseSize);
		final ViewGroup txtDecreaseSize = (ViewGroup) findViewById(R.id.txtDecreaseSize);
		final ViewGroup translationIncreaseSize = (ViewGroup) findViewById(R.id.translationIncreaseSize);
		final ViewGroup translationDecreaseSize = (ViewGroup) findViewById(R.id.translationDecreaseSize);
		final AutoResizeTextView repeatCountText = (AutoResizeTextView) findViewById(R.id.repeatCountText);
		final ViewGroup repeatIncrease = (ViewGroup) findViewById(R.id.repeatIncrease);
		final ViewGroup repeatDecrease = (ViewGroup) findViewById(R.id.repeatDecrease);

		// Stored sizes are offsets: a stored aya size of 14 is shown at 24. The int field drops
		// any fraction, and onBackPressed subtracts the 10 again.
		float ayaTextSize = AppSettings.getAyaTextSize() + 10.0F;
		txtSampleText.setTextSize(ayaTextSize);
		textSize = (int) ayaTextSize;
		txtSampleText.setFontFromAsset(this, AppSettings.getAyaFontName());
		txtSampleText.setTextColor(AppSettings.getAyaTextColor());

		// Same scheme as the aya size, with an offset of 6 for the translation sample.
		float transTextSize = AppSettings.getTransTextSize() + 6.0F;
		translationText.setTextSize(transTextSize);
		translationTextSize = (int) transTextSize;
		translationText.setFontFromAsset(this, AppSettings.getTransFontName());


		final AutoResizeTextView autoSampleOne = (AutoResizeTextView) findViewById(R.id.autoSampleOne),
				autoSampleTwo = (AutoResizeTextView) findViewById(R.id.autoSampleTwo),
				autoSampleThree = (AutoResizeTextView) findViewById(R.id.autoSampleThree),
				autoSampleFour = (AutoResizeTextView) findViewById(R.id.autoSampleFour);



		autoDownloadIcon = (ImageView) findViewById(R.id.autoDownloadIcon);
		// The click listener unboxes this tag, so it must hold a Boolean before any click arrives.
		autoDownloadIcon.setTag(AppSettings.isAutoDownload());
		// Only the off image is set here; in the on state the view keeps the image it already has.
		if (!(boolean) autoDownloadIcon.getTag()) autoDownloadIcon.setImageResource(R.drawable.check_off);

		findViewById(R.id.autoDownload).setOnClickListener(new SettingActivity$1(this));

		// On open, a count above 5 shows the text label instead of a number.
		repeatCount = AppSettings.getRepeatCount();
		// Any stored count above 5 is shown as the text label, matching the increase listener,
		// which caps the count at 6.
		if (repeatCount > 5) repeatCountText.setText("نامحدود");
		else repeatCountText.setText(repeatCount + "");

		repeatIncrease.setOnClickListener(new SettingActivity$12(this, repeatCountText));
		repeatDecrease.setOnClickListener(new SettingActivity$23(this, repeatCountText));

		txtIncreaseSize.setOnClickListener(new SettingActivity$24(this, txtSampleText));

		txtDecreaseSize.setOnClickListener(new SettingActivity$25(this, txtSampleText));

		// Each size button gets a click listener for one step, a long-click listener that starts a
		// repeating step, and a touch listener that ends it on lift.
		txtIncreaseSize.setOnLongClickListener(new SettingActivity$26(this, txtSampleText));
		txtIncreaseSize.setOnTouchListener(new SettingActivity$27(this));
		txtDecreaseSize.setOnLongClickListener(new SettingActivity$28(this, txtSampleText));
		txtDecreaseSize.setOnTouchListener(new SettingActivity$29(this));

		translationIncreaseSize.setOnClickListener(new SettingActivity$2(this, translationText));
		translationDecreaseSize.setOnClickListener(new SettingActivity$3(this, translationText));
		translationIncreaseSize.setOnLongClickListener(new SettingActivity$4(this, translationText));
		translationIncreaseSize.setOnTouchListener(new SettingActivity$5(this));
		translationDecreaseSize.setOnLongClickListener(new SettingActivity$6(this, translationText));
		translationDecreaseSize.setOnTouchListener(new SettingActivity$7(this));


		final AnimSpinner viewTypeSpinner = (AnimSpinner) findViewById(R.id.viewTypeSpinner);
		ArrayList<String> viewTypeItems = new ArrayList<String>();
		final ArrayList<PageViewType> pageViewTypes = new ArrayList<PageViewType>();
		// The default of 2 stays when the stored type matches none of the three.
		int selectedViewTypePosition = 2;

		viewTypeItems.add("صفحه ای");
		viewTypeItems.add("پانزده خطی");
		viewTypeItems.add("سوره ای");

		// This order must match viewTypeItems, because the listener maps the position straight
		// into this list.
		pageViewTypes.add(PageViewType.PAGE);
		pageViewTypes.add(PageViewType.UTH_PAGE_15);
		pageViewTypes.add(PageViewType.SURA);

		if (AppSettings.getPageViewType() == PageViewType.PAGE) selectedViewTypePosition = 0;
		else if (AppSettings.getPageViewType() == PageViewType.SURA) selectedViewTypePosition = 2;
		else if (AppSettings.getPageViewType() == PageViewType.UTH_PAGE_15) selectedViewTypePosition = 1;

		viewTypeSpinner.setAdapter(viewTypeItems);
		viewTypeSpinner.setCurrentItem(selectedViewTypePosition);

		final AnimSpinner fontSpinner = (AnimSpinner) findViewById(R.id.fontSpinner);
		ArrayList<String> fontItems = new ArrayList<String>();
		final ArrayList<String> fontItemValues = new ArrayList<String>();
		int selectedFontPosition = 0;

		fontItems.add("عثمان طه");
		fontItems.add("مصحف");
		fontItems.add("نبی");
		fontItems.add("نیریزی");
		fontItems.add("نسخ");
		fontItems.add("تحریر");
		fontItems.add("قرآن طه");
		fontItems.add("نازنین");

		// Parallel to fontItems. Index 0, "Uthman", is previewed with the image placeholder
		// instead of sample text.
		fontItemValues.add("Uthman");
		fontItemValues.add("QuranFont.ttf");
		fontItemValues.add("arabicNabi.ttf");
		fontItemValues.add("arabicNeirizi.ttf");
		fontItemValues.add("DroidNaskh.ttf");
		fontItemValues.add("Tahrir.ttf");
		fontItemValues.add("Uthmanic.otf");
		fontItemValues.add("Nazanin.ttf");

		fontSpinner.setAdapter(fontItems);
		selectedFontPosition = QuranIndex.findExactIndex(fontItemValues, AppSettings.getAyaFontName());

		fontSpinner.setCurrentItem(selectedFontPosition);
		// Sets the starting preview without animation; later picks go through the fade in the font
		// listener.
		if (fontSpinner.getCurrentItem() == 0)
		{
			ayaImageView.setVisibility(View.VISIBLE);
			txtSampleText.setVisibility(View.GONE);
		} else
		{
			ayaImageView.setVisibility(View.GONE);
			txtSampleText.setVisibility(View.VISIBLE);
		}


		final AnimSpinner translationTextFontSpinner = (AnimSpinner) findViewById(R.id.translationTextFontSpinner);
		ArrayList<String> transFontItems = new ArrayList<String>();
		final ArrayList<String> transFontItemValues = new ArrayList<String>();
		int transFontSelectedPosition = 0;

		transFontItems.add("ایران");
		transFontItems.add("نازنین");
		transFontItems.add("یکان");
		transFontItems.add("تحریر");
		transFontItems.add("سلطان");

		// Parallel to transFontItems; the index found for the stored name selects the label to
		// show.
		transFontItemValues.add("IRSANS.TTF");
		transFontItemValues.add("Nazanin.ttf");
		transFontItemValues.add("BYekan.ttf");
		transFontItemValues.add("Tahrir.ttf");
		transFontItemValues.add("sultan.ttf");


		translationTextFontSpinner.setAdapter(transFontItems);
		transFontSelectedPosition = QuranIndex.findExactIndex(transFontItemValues, AppSettings.getTransFontName());
		translationTextFontSpinner.setCurrentItem(transFontSelectedPosition);

		final AnimSpinner translationTypeSpinner = (AnimSpinner) findViewById(R.id.translationTypeSpinner);
		ArrayList<String> transTypeItems = new ArrayList<String>();
		final ArrayList<String> transTypeItemValues = new ArrayList<String>();
		int transTypeSelectedPosition = 0;

		transTypeItems.add("مکارم");
		transTypeItems.add("فولادوند");
		transTypeItems.add("انصاریان");
		transTypeItems.add("بهرام پور");

		// Parallel to transTypeItems; these are the names the translation listeners store and
		// compare.
		transTypeItemValues.add("fa_makarem");
		transTypeItemValues.add("fa_fooladvand");
		transTypeItemValues.add("fa_ansarian");
		transTypeItemValues.add("fa_bahrampour");


		translationTypeSpinner.setAdapter(transTypeItems);
		transTypeSelectedPosition = QuranIndex.findExactIndex(transTypeItemValues, AppSettings.getTransTypeName());
		translationTypeSpinner.setCurrentItem(transTypeSelectedPosition);


		ayaCheckbox = ((DialogCheckbox) findViewById(R.id.translationCheckBox));
		transCheckbox = ((DialogCheckbox) findViewById(R.id.ayaGoyaCheckBox));
		tafsirCheckbox = ((DialogCheckbox) findViewById(R.id.ayaAudioCheckBox));

		// Codes: 1 checks the first box, 2 the first and second, 3 all three, 4 the first and
		// third, 11 the second, 12 the second and third, 21 the third. 0 or any other code checks
		// none here.
		playMode = AppSettings.getPlayMode();
		switch (playMode)
		{
			case 0:
				break;
			case 1:
				ayaCheckbox.setChecked(true);
				break;
			case 2:
				ayaCheckbox.setChecked(true);
				transCheckbox.setChecked(true);
				break;
			case 3:
				ayaCheckbox.setChecked(true);
				transCheckbox.setChecked(true);
				tafsirCheckbox.setChecked(true);
				break;
			case 4:
				ayaCheckbox.setChecked(true);
				tafsirCheckbox.setChecked(true);
				break;
			case 11:
				transCheckbox.setChecked(true);
				break;
			case 12:
				transCheckbox.setChecked(true);
				tafsirCheckbox.setChecked(true);
				break;
			case 21:
				tafsirCheckbox.setChecked(true);
				break;
		}


		// The listeners are attached after the restore above, so restoring the saved state cannot
		// fire the at-least-one guard or the translation check.
		ayaCheckbox.setOnCheckedChangeListener(new SettingActivity$8(this));

		transCheckbox.setOnCheckedChangeListener(new SettingActivity$9(this));

		tafsirCheckbox.setOnCheckedChangeListener(new SettingActivity$10(this));

		viewTypeSpinner.setOnItemClickListener(new SettingActivity$11(this, pageViewTypes));


		fontSpinner.setOnItemClickListener(new SettingActivity$13(this, ayaImageView, txtSampleText, fontItemValues, fontSpinner));


		translationTextFontSpinner.setOnItemClickListener(new SettingActivity$14(this, translationText, transFontItemValues, translationTextFontSpinner));

		translationTypeSpinner.setOnItemClickListener(new SettingActivity$15(this, transTypeItemValues));


		// Registered on the translation sample, but it resizes the four other sample views.
		translationText.getViewTreeObserver().addOnGlobalLayoutListener(new SettingActivity$16(this, autoSampleOne, autoSampleTwo, autoSampleThree, autoSampleFour));

		final ViewGroup ayaTextColor = (ViewGroup) findViewById(R.id.ayaTextColor);
		ayaTextColor.setBackgroundColor(AppSettings.getAyaTextColor());
		ayaTextColor.setOnClickListener(new SettingActivity$17(this, txtSampleText, ayaTextColor));

		final ViewGroup ayaActiveTextColor = (ViewGroup) findViewById(R.id.ayaActiveTextColor);
		ayaActiveTextColor.setBackgroundColor(AppSettings.getAyaActiveTextColor());
		ayaActiveTextColor.setOnClickListener(new SettingActivity$18(this, ayaActiveTextColor));


		final ViewGroup transTextColor = (ViewGroup) findViewById(R.id.transTextColor);
		transTextColor.setBackgroundColor(AppSettings.getTransTextColor());
		transTextColor.setOnClickListener(new SettingActivity$19(this, translationText, transTextColor));

		final ViewGroup transActiveTextColor = (ViewGroup) findViewById(R.id.transActiveTextColor);
		transActiveTextColor.setBackgroundColor(AppSettings.getTransActiveTextColor());
		transActiveTextColor.setOnClickListener(new SettingActivity$20(this, transActiveTextColor));

		final AutoResizeTextView helpClearDialog = (AutoResizeTextView) findViewById(R.id.helpTagLongClick);
		helpClearDialog.setOnClickListener(new SettingActivity$21(this));

		// Kept in a field because the storage button and permission results both go through it.
		storageMover = new StorageMover(this, null);
		AutoResizeTextView changeStorageButton = (AutoResizeTextView) findViewById(R.id.changeStorageLocation);
		changeStorageButton.setOnClickListener(new SettingActivity$22(this));


	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
	{
		// Results for requests raised through storageMover are handed back to it.
		storageMover.onPermissionResult(requestCode, grantResults);
	}

	@Override
	public void onBackPressed()
	{
		// The parent call starts finishing the activity, but the saves below still run in this
		// call.
		super.onBackPressed();

		// In the fifteen-line page view the aya font is forced to Uthman, overriding whatever the
		// font spinner saved.
		if (AppSettings.getPageViewType() == PageViewType.UTH_PAGE_15)
		{
			AppSettings.setAyaFontName("Uthman");
		}

		// This removes the offsets added in onCreate, so an unchanged sample saves the same value
		// it loaded.
		AppSettings.setAyaTextSize(textSize - 10);
		AppSettings.setTransTextSize(translationTextSize - 6);
		// Among this class and its listeners, this method is the only place where sizes, repeat
		// count and play mode are written to storage.
		AppSettings.setRepeatCount(repeatCount);

		// store the play mode code for the checked combination
		if (ayaCheckbox.isChecked())
		{
			if (transCheckbox.isChecked())
			{
				// This is the reverse of the switch in onCreate: each of the seven checked
				// patterns maps to the code that restores it.
				if (tafsirCheckbox.isChecked()) AppSettings.setPlayMode(3);
				else AppSettings.setPlayMode(2);
			} else
			{
				if (tafsirCheckbox.isChecked()) AppSettings.setPlayMode(4);
				else AppSettings.setPlayMode(1);
			}
		} else if (transCheckbox.isChecked())
		{
			// If no box is checked, none of the branches match and the stored code is left as it
			// was.
			if (tafsirCheckbox.isChecked()) AppSettings.setPlayMode(12);
			else AppSettings.setPlayMode(11);

		} else if (tafsirCheckbox.isChecked()) AppSettings.setPlayMode(21);
	}
}
