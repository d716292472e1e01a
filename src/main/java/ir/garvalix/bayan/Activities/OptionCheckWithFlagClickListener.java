package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Utils.AppSettings;
import ir.garvalix.bayan.Views.DialogCheckbox;

final class OptionCheckWithFlagClickListener implements View.OnClickListener
{
    final DialogSetupRunnable owner;

    final DialogCheckbox firstCheck;

    final DialogCheckbox secondCheck;

    final DialogCheckbox thirdCheck;

    OptionCheckWithFlagClickListener(final DialogSetupRunnable owner, final DialogCheckbox firstCheck, final DialogCheckbox secondCheck, final DialogCheckbox thirdCheck)
    {
     this.owner = owner;
     this.firstCheck = firstCheck;
     this.secondCheck = secondCheck;
     this.thirdCheck = thirdCheck;
    
}

    @Override
    public final void onClick(View view) {
        // While firstCheck is unchecked this acts like OptionCheckClickListener and returns before
        // the translation check.
        if (!this.firstCheck.isChecked()) {
            QuranActivity.ensureOneChecked(owner.outer.outer.activity, this.firstCheck, this.secondCheck, this.thirdCheck);
            return;
        }
        // With firstCheck checked and a translation other than fa_makarem or fa_fooladvand,
        // pendingFlag makes the dismiss listener call checkTranslationVoice in place of the playback refresh.
        if (!(AppSettings.getTransTypeName().equals("fa_makarem") || AppSettings.getTransTypeName().equals("fa_fooladvand"))) {
            owner.outer.outer.activity.pendingFlag = true;
        }
    }
}
