/*
 * Repeating step for a held increase button, run on QuranActivity.uiHandler while
 * longPressRepeating stays true.
 */
package ir.garvalix.bayan.Activities;

final class AyaIncreaseRunnable implements Runnable
{
    final AyaIncreaseLongClickListener owner;

    AyaIncreaseRunnable(final AyaIncreaseLongClickListener owner)
    {
     this.owner = owner;   
    
}

    // Keeps increasing and reposts itself while the button is held
    @Override
    public final void run() {
	if (this.owner.owner.outer.outer.activity.longPressRepeating) {
	    this.owner.owner.outer.outer.activity.pendingTransTextSize++;
	    this.owner.countText.setText(String.valueOf(this.owner.owner.outer.outer.activity.pendingTransTextSize));
	    this.owner.fontView.setTextSize(this.owner.owner.outer.outer.activity.pendingTransTextSize);
	    // Repeats every 80 ms, half the rate of the Sura loops, and only a stop touch listener
	    // clearing the flag ends it.
	    QuranActivity.uiHandler.postDelayed(this, 80);
	}
    }
}
