package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.DialogCheckbox;

final class OptionCheckClickListener implements View.OnClickListener
{
    final DialogSetupRunnable owner;

    final DialogCheckbox firstCheck;

    final DialogCheckbox secondCheck;

    final DialogCheckbox thirdCheck;

    OptionCheckClickListener(final DialogSetupRunnable owner, final DialogCheckbox firstCheck, final DialogCheckbox secondCheck, final DialogCheckbox thirdCheck)
    {
     this.owner = owner;
     this.firstCheck = firstCheck;
     this.secondCheck = secondCheck;
     this.thirdCheck = thirdCheck;
    
}

    @Override
    public final void onClick(View view) {
        // The three boxes go to ensureOneChecked only while firstCheck is unchecked. A click that leaves
        // it checked does nothing here.
        if (!this.firstCheck.isChecked()) {
            QuranActivity.ensureOneChecked(this.owner.outer.outer.activity, this.firstCheck, this.secondCheck, this.thirdCheck);
        }
    }
}
