/*
 * Click handler that raises pendingTransTextSize by one and shows the new value on the counter and
 * as the preview's text size.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.FontableTextView;

final class AyaIncreaseClickListener implements View.OnClickListener
{
    final DialogSetupRunnable owner;

    final AutoResizeTextView countText;

    final FontableTextView fontView;

    AyaIncreaseClickListener(final DialogSetupRunnable owner, final AutoResizeTextView countText, final FontableTextView fontView)
    {
     this.owner = owner;
     this.countText = countText;
     this.fontView = fontView;
    
}

    @Override
    public final void onClick(View view) {
	// Each click adds one with no upper check, so 20 becomes 21, and the dismiss listener later
	// saves that value minus 6, which is 15.
	this.owner.outer.outer.activity.pendingTransTextSize++;
	this.countText.setText(String.valueOf(this.owner.outer.outer.activity.pendingTransTextSize));
	this.fontView.setTextSize(this.owner.outer.outer.activity.pendingTransTextSize);
    }
}
