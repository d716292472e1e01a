/*
 * Saves the settings dialog's choices when it closes. It reads each spinner's position into its
 * matching list and reads each check box, then writes the results through AppSettings. Font sizes
 * come from the activity's pending counters, which the size buttons change. The three check boxes
 * are folded into one play mode number, which is then read back into QuranActivity.playMode.
 * Finally it either calls checkTranslationVoice, when restartOnDismiss is set, or raises
 * reapplyFontsPending and calls playbackListener.onPagesSettled.
 */
package ir.garvalix.bayan.Activities;

import android.content.DialogInterface;

import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Utils.PageViewType;
import ir.garvalix.bayan.Views.AnimSpinner;
import ir.garvalix.bayan.Views.DialogCheckbox;
import ir.garvalix.bayan.Views.FontableTextView;

import java.util.ArrayList;

final class DialogDismissListener implements DialogInterface.OnDismissListener
{
    final DialogSetupRunnable owner;

    /**
     * Page view types in spinner order; viewTypeSpinner's position indexes this list.
     */
    final ArrayList viewTypes;

    final AnimSpinner viewTypeSpinner;

    final AnimSpinner ayaFontSpinner;

    final FontableTextView fontPreview;

    /**
     * Font file names in ayaFontSpinner order; the entry at the spinner's position is saved as the
     * aya font name.
     */
    final ArrayList ayaFontFiles;

    final ArrayList transFontFiles;

    final AnimSpinner transFontSpinner;

    final DialogCheckbox ayaCheck;

    final DialogCheckbox transCheck;

    final DialogCheckbox tafsirCheck;

    DialogDismissListener(final DialogSetupRunnable owner, final ArrayList viewTypes, final AnimSpinner viewTypeSpinner, final AnimSpinner ayaFontSpinner, final FontableTextView fontPreview, final ArrayList ayaFontFiles, final ArrayList transFontFiles, final AnimSpinner transFontSpinner, final DialogCheckbox ayaCheck, final DialogCheckbox transCheck, final DialogCheckbox tafsirCheck)
    {
     this.owner = owner;
     this.viewTypes = viewTypes;
     this.viewTypeSpinner = viewTypeSpinner;
     this.ayaFontSpinner = ayaFontSpinner;
     this.fontPreview = fontPreview;
     this.ayaFontFiles = ayaFontFiles;
     this.transFontFiles = transFontFiles;
     this.transFontSpinner = transFontSpinner;
     this.ayaCheck = ayaCheck;
     this.transCheck = transCheck;
     this.tafsirCheck = tafsirCheck;
    
}

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
	Object viewType = this.viewTypes.get(this.viewTypeSpinner.getCurrentItem());
	// For UTH_PAGE_15, the aya font spinner and preview are forced back to the first font entry
	// and full screen is turned off.
	if (viewType == PageViewType.UTH_PAGE_15) {
	    this.ayaFontSpinner.setCurrentItem(0);
	    this.fontPreview.setFontFromAsset(this.owner.outer.outer.activity, (String) this.ayaFontFiles.get(0));
	    AppSettings.setAyaFontName("Uthman");
	    AppSettings.setFullScreen(false);
	}
	// This runs in every case, so for UTH_PAGE_15 it writes the aya font name again from the
	// spinner's current item, after the "Uthman" value set above.
	AppSettings.setAyaFontName((String) this.ayaFontFiles.get(this.ayaFontSpinner.getCurrentItem()));
	// Stored sizes are offset from the counters, e.g. pendingAyaTextSize 30 saves aya size 20 and
	// pendingTransTextSize 20 saves translation size 14.
	AppSettings.setAyaTextSize(this.owner.outer.outer.activity.pendingAyaTextSize - 10);
	AppSettings.setTransFontName((String) this.transFontFiles.get(this.transFontSpinner.getCurrentItem()));
	AppSettings.setTransTextSize(this.owner.outer.outer.activity.pendingTransTextSize - 6);
	AppSettings.setRepeatCount(QuranActivity.ayaRepeatCount);
	// Encode the combination of checked options as a play mode number
	if (this.ayaCheck.isChecked()) {
	    if (this.transCheck.isChecked()) {
		if (this.tafsirCheck.isChecked()) {
		    // Mode numbers: 1 is aya only, 2 is aya and translation, 3 is all three, 4 is aya and
		    // tafsir, 11 is translation only, 12 is translation and tafsir, and 21 is tafsir only.
		    AppSettings.setPlayMode(3);
		} else {
		    AppSettings.setPlayMode(2);
		}
	    } else if (this.tafsirCheck.isChecked()) {
		AppSettings.setPlayMode(4);
	    } else {
		AppSettings.setPlayMode(1);
	    }
	} else if (this.transCheck.isChecked()) {
	    if (this.tafsirCheck.isChecked()) {
		AppSettings.setPlayMode(12);
	    } else {
		AppSettings.setPlayMode(11);
	    }
	} else if (this.tafsirCheck.isChecked()) {
	    AppSettings.setPlayMode(21);
	}
	// With no box checked the play mode is not written, so playMode takes the earlier stored
	// value.
	QuranActivity.playMode = AppSettings.getPlayMode();
	// restartOnDismiss is set by OptionCheckWithFlagClickListener and replaces the playback refresh
	// with checkTranslationVoice.
	if (this.owner.outer.outer.activity.restartOnDismiss) {
	    QuranActivity.checkTranslationVoice(this.owner.outer.outer.activity);
	    return;
	}
	// The flag is set before onPagesSettled is called, so that call already sees it raised.
	QuranActivity.reapplyFontsPending = true;
	QuranActivity.playbackListener.onPagesSettled();
    }
}
