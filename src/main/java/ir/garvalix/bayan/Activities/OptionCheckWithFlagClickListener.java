package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Views.DialogCheckbox;

final class OptionCheckWithFlagClickListener implements View.OnClickListener
{
    final DialogSetupRunnable owner;

    final DialogCheckbox transCheck;

    final DialogCheckbox ayaCheck;

    final DialogCheckbox tafsirCheck;

    OptionCheckWithFlagClickListener(final DialogSetupRunnable owner, final DialogCheckbox transCheck, final DialogCheckbox ayaCheck, final DialogCheckbox tafsirCheck)
    {
     this.owner = owner;
     this.transCheck = transCheck;
     this.ayaCheck = ayaCheck;
     this.tafsirCheck = tafsirCheck;
    
}

    @Override
    public final void onClick(View view) {
        // While transCheck is unchecked this acts like OptionCheckClickListener and returns before
        // the translation check.
        if (!this.transCheck.isChecked()) {
            QuranActivity.ensureOneChecked(owner.outer.outer.activity, this.transCheck, this.ayaCheck, this.tafsirCheck);
            return;
        }
        // With transCheck checked and a translation other than fa_makarem or fa_fooladvand,
        // restartOnDismiss makes the dismiss listener call checkTranslationVoice in place of the playback refresh.
        if (!(AppSettings.getTransTypeName().equals("fa_makarem") || AppSettings.getTransTypeName().equals("fa_fooladvand"))) {
            owner.outer.outer.activity.restartOnDismiss = true;
        }
    }
}
