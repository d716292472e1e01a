/*
 * Repeating step for a held decrease button, run on QuranActivity.uiHandler until
 * longPressRepeating is cleared.
 */
package ir.garvalix.bayan.Activities;

final class SuraDecreaseRunnable implements Runnable
{
    final SuraDecreaseLongClickListener owner;

    SuraDecreaseRunnable(final SuraDecreaseLongClickListener owner)
    {
     this.owner = owner;   
    
}

    // Keeps decreasing and reposts itself while the button is held, stopping below 2
    @Override
    public final void run() {
	if (this.owner.owner.outer.outer.activity.longPressRepeating) {
	    // Starting from 3, the runs give 2 and then 1, and the next run finds 1 below 2 and clears
	    // the flag itself, ending the loop even while the button is held.
	    if (this.owner.owner.outer.outer.activity.pendingAyaTextSize < 2) {
		this.owner.owner.outer.outer.activity.longPressRepeating = false;
		return;
	    }
	    this.owner.owner.outer.outer.activity.pendingAyaTextSize--;
	    this.owner.countText.setText(String.valueOf(this.owner.owner.outer.outer.activity.pendingAyaTextSize));
	    this.owner.fontView.setTextSize(this.owner.owner.outer.outer.activity.pendingAyaTextSize);
	    // A 40 ms delay gives about 25 steps a second, twice the Aya loops' rate.
	    QuranActivity.uiHandler.postDelayed(this, 40);
	}
    }
}
