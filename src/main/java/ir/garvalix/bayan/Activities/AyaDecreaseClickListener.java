/*
 * Click handler that lowers the activity's pendingTransTextSize by one, then shows the new value
 * as the counter text and as the preview view's text size.
 */
package ir.garvalix.bayan.Activities;

import android.view.View;

import ir.garvalix.bayan.Views.AutoResizeTextView;
import ir.garvalix.bayan.Views.FontableTextView;

final class AyaDecreaseClickListener implements View.OnClickListener
{
    final DialogSetupRunnable owner;

    final AutoResizeTextView countText;

    final FontableTextView fontView;

    AyaDecreaseClickListener(final DialogSetupRunnable owner, final AutoResizeTextView countText, final FontableTextView fontView)
    {
     this.owner = owner;
     this.countText = countText;
     this.fontView = fontView;
    
}

    @Override
    public final void onClick(View view) {
	// A step is allowed only from 2 or more, so the value bottoms out at 1: at 2 a click makes it
	// 1, and at 1 a click does nothing.
	if (this.owner.outer.outer.activity.pendingTransTextSize >= 2) {
	    this.owner.outer.outer.activity.pendingTransTextSize--;
	    this.countText.setText(String.valueOf(this.owner.outer.outer.activity.pendingTransTextSize));
	    this.fontView.setTextSize(this.owner.outer.outer.activity.pendingTransTextSize);
	}
    }
}
