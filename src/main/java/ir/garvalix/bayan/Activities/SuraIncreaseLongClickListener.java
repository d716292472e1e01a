/*
 * Long-press handler that starts a repeating increase of pendingAyaTextSize by raising the shared
 * longPressRepeating flag and posting a SuraIncreaseRunnable to QuranActivity.uiHandler.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.FontableTextView;

final class SuraIncreaseLongClickListener implements View.OnLongClickListener
{
    final DialogSetupRunnable owner;

    final AutoResizeTextView countText;

    final FontableTextView fontView;

    SuraIncreaseLongClickListener(final DialogSetupRunnable owner, final AutoResizeTextView countText, final FontableTextView fontView)
    {
     this.owner = owner;
     this.countText = countText;
     this.fontView = fontView;
    
}

    @Override
    public final boolean onLongClick(View view) {
	this.owner.outer.outer.activity.longPressRepeating = true;
	QuranActivity.uiHandler.post(new SuraIncreaseRunnable(this));
	// Returning true consumes the long press, so the one-step click listener does not also run.
	return true;
    }
}
