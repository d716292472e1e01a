package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.DialogCheckbox;

final class SecondOptionCheckClickListener implements View.OnClickListener
{
    final DialogSetupRunnable owner;

    final DialogCheckbox tafsirCheck;

    final DialogCheckbox ayaCheck;

    final DialogCheckbox transCheck;

    SecondOptionCheckClickListener(final DialogSetupRunnable owner, final DialogCheckbox tafsirCheck, final DialogCheckbox ayaCheck, final DialogCheckbox transCheck)
    {
     this.owner = owner;
     this.tafsirCheck = tafsirCheck;
     this.ayaCheck = ayaCheck;
     this.transCheck = transCheck;
    
}

    @Override
    public final void onClick(View view) {
        // The three boxes go to ensureOneChecked only while tafsirCheck is unchecked. A click that leaves
        // it checked does nothing here.
        if (!this.tafsirCheck.isChecked()) {
            QuranActivity.ensureOneChecked(owner.outer.outer.activity, this.tafsirCheck, this.ayaCheck, this.transCheck);
        }
    }
}
