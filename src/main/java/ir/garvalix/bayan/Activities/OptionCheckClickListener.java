package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.DialogCheckbox;

final class OptionCheckClickListener implements View.OnClickListener
{
    final DialogSetupRunnable owner;

    final DialogCheckbox ayaCheck;

    final DialogCheckbox transCheck;

    final DialogCheckbox tafsirCheck;

    OptionCheckClickListener(final DialogSetupRunnable owner, final DialogCheckbox ayaCheck, final DialogCheckbox transCheck, final DialogCheckbox tafsirCheck)
    {
     this.owner = owner;
     this.ayaCheck = ayaCheck;
     this.transCheck = transCheck;
     this.tafsirCheck = tafsirCheck;
    
}

    @Override
    public final void onClick(View view) {
        // The three boxes go to ensureOneChecked only while ayaCheck is unchecked. A click that leaves
        // it checked does nothing here.
        if (!this.ayaCheck.isChecked()) {
            QuranActivity.ensureOneChecked(this.owner.outer.outer.activity, this.ayaCheck, this.transCheck, this.tafsirCheck);
        }
    }
}
