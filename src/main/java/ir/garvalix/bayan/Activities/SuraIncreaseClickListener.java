/*
 * Click handler that raises pendingAyaTextSize by one and shows the new value on the counter and
 * as the preview's text size.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.FontableTextView;

final class SuraIncreaseClickListener implements View.OnClickListener
{
    final DialogSetupRunnable owner;

    final AutoResizeTextView countText;

    final FontableTextView fontView;

    SuraIncreaseClickListener(final DialogSetupRunnable owner, final AutoResizeTextView countText, final FontableTextView fontView)
    {
     this.owner = owner;
     this.countText = countText;
     this.fontView = fontView;
    
}

    @Override
    public final void onClick(View view) {
	// Each click adds one with no upper check, so 30 becomes 31, and the dismiss listener later
	// saves that value minus 10, which is 21.
	this.owner.outer.outer.activity.pendingAyaTextSize++;
	this.countText.setText(String.valueOf(this.owner.outer.outer.activity.pendingAyaTextSize));
	this.fontView.setTextSize(this.owner.outer.outer.activity.pendingAyaTextSize);
    }
}
