/*
 * Repeating step for a held decrease button, run on QuranActivity.uiHandler until
 * longPressRepeating is cleared.
 */
package ir.garvalix.bayan.Activities;

final class AyaDecreaseRunnable implements Runnable
{
    final AyaDecreaseLongClickListener owner;

    AyaDecreaseRunnable(final AyaDecreaseLongClickListener owner)
    {
     this.owner = owner;   
    
}

    // Keeps decreasing and reposts itself while the button is held, stopping below 2
    @Override
    public final void run() {
	if (this.owner.owner.outer.outer.activity.longPressRepeating) {
	    // Starting from 3, the runs give 2 and then 1, and the next run finds 1 below 2 and clears
	    // the flag itself, so the loop ends even while the button is still held.
	    if (this.owner.owner.outer.outer.activity.pendingTransTextSize < 2) {
		this.owner.owner.outer.outer.activity.longPressRepeating = false;
		return;
	    }
	    this.owner.owner.outer.outer.activity.pendingTransTextSize--;
	    this.owner.countText.setText(String.valueOf(this.owner.owner.outer.outer.activity.pendingTransTextSize));
	    this.owner.fontView.setTextSize(this.owner.owner.outer.outer.activity.pendingTransTextSize);
	    // An 80 ms delay gives about 12 steps a second.
	    QuranActivity.uiHandler.postDelayed(this, 80);
	}
    }
}
