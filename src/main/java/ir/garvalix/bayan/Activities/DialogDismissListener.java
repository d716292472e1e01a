package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;

import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.PageViewType;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.DialogCheckbox;
import ir.garvalix.bayan.Views.FontableTextView;

import java.util.ArrayList;

/**
 * Writes the dialog's choices into AppSettings when the dialog closes.
 */
final class DialogDismissListener implements DialogInterface.OnDismissListener
{
    final DialogSetupRunnable owner;

    final ArrayList pageNames;

    final AnimSpinner sortSpinner;

    final AnimSpinner pageSpinner;

    final FontableTextView fontPreview;

    final ArrayList nameList;

    final ArrayList valueList;

    final AnimSpinner themeSpinner;

    final DialogCheckbox firstCheck;

    final DialogCheckbox secondCheck;

    final DialogCheckbox thirdCheck;

    DialogDismissListener(final DialogSetupRunnable owner, final ArrayList pageNames, final AnimSpinner sortSpinner, final AnimSpinner pageSpinner, final FontableTextView fontPreview, final ArrayList nameList, final ArrayList valueList, final AnimSpinner themeSpinner, final DialogCheckbox firstCheck, final DialogCheckbox secondCheck, final DialogCheckbox thirdCheck)
    {
     this.owner = owner;
     this.pageNames = pageNames;
     this.sortSpinner = sortSpinner;
     this.pageSpinner = pageSpinner;
     this.fontPreview = fontPreview;
     this.nameList = nameList;
     this.valueList = valueList;
     this.themeSpinner = themeSpinner;
     this.firstCheck = firstCheck;
     this.secondCheck = secondCheck;
     this.thirdCheck = thirdCheck;
    
}

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
	Object pageName = this.pageNames.get(this.sortSpinner.getCurrentItem());
	// Compared by reference. For UTH_PAGE_15 the font spinner goes back to its first entry and
	// full screen is turned off.
	if (pageName == PageViewType.UTH_PAGE_15) {
	    this.pageSpinner.setCurrentItem(0);
	    this.fontPreview.setFontFromAsset(this.owner.outer.outer.activity, (String) this.nameList.get(0));
	    AppSettings.setAyaFontName("Uthman");
	    AppSettings.setFullScreen(false);
	}
	AppSettings.setAyaFontName((String) this.nameList.get(this.pageSpinner.getCurrentItem()));
	// Stored sizes are offset from the counters, e.g. pendingAyaTextSize 30 saves aya size 20 and
	// pendingTransTextSize 20 saves translation size 14.
	AppSettings.setAyaTextSize(this.owner.outer.outer.activity.pendingAyaTextSize - 10);
	AppSettings.setTransFontName((String) this.valueList.get(this.themeSpinner.getCurrentItem()));
	AppSettings.setTransTextSize(this.owner.outer.outer.activity.pendingTransTextSize - 6);
	AppSettings.setRepeatCount(QuranActivity.ayaRepeatCount);
	// Encode the combination of checked options as a play mode number
	if (this.firstCheck.isChecked()) {
	    if (this.secondCheck.isChecked()) {
		if (this.thirdCheck.isChecked()) {
		    AppSettings.setPlayMode(3);
		} else {
		    AppSettings.setPlayMode(2);
		}
	    } else if (this.thirdCheck.isChecked()) {
		AppSettings.setPlayMode(4);
	    } else {
		AppSettings.setPlayMode(1);
	    }
	} else if (this.secondCheck.isChecked()) {
	    if (this.thirdCheck.isChecked()) {
		AppSettings.setPlayMode(12);
	    } else {
		AppSettings.setPlayMode(11);
	    }
	} else if (this.thirdCheck.isChecked()) {
	    AppSettings.setPlayMode(21);
	}
	// With no box checked the play mode is not written, so playMode takes the earlier stored
	// value.
	QuranActivity.playMode = AppSettings.getPlayMode();
	// pendingFlag is set by OptionCheckWithFlagClickListener and replaces the playback refresh
	// with checkTranslationVoice.
	if (this.owner.outer.outer.activity.pendingFlag) {
	    QuranActivity.checkTranslationVoice(this.owner.outer.outer.activity);
	    return;
	}
	QuranActivity.hintShown = true;
	QuranActivity.playbackListener.onPagesSettled();
    }
}
