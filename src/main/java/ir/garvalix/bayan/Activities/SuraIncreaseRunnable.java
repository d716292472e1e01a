package ir.garvalix.bayan.Activities;

final class SuraIncreaseRunnable implements Runnable
{
    final SuraIncreaseLongClickListener owner;

    SuraIncreaseRunnable(final SuraIncreaseLongClickListener owner)
    {
     this.owner = owner;   
    
}

    // Keeps increasing and reposts itself while the button is held
    @Override
    public final void run() {
	if (this.owner.owner.outer.outer.activity.longPressRepeating) {
	    this.owner.owner.outer.outer.activity.pendingAyaTextSize++;
	    this.owner.countText.setText(String.valueOf(this.owner.owner.outer.outer.activity.pendingAyaTextSize));
	    this.owner.fontView.setTextSize(this.owner.owner.outer.outer.activity.pendingAyaTextSize);
	    // Repeats every 40 ms, about 25 steps a second, until a touch listener clears
	    // longPressRepeating.
	    QuranActivity.uiHandler.postDelayed(this, 40);
	}
    }
}
