/*
 * Runnable that shows the dialog of the DialogSetupRunnable it was built with when it runs.
 */
package ir.garvalix.bayan.Activities;

final class ShowDialogTask implements Runnable
{
    final DialogSetupRunnable owner;
    
    ShowDialogTask(final DialogSetupRunnable owner) {
	this.owner = owner;
	
    }
    
    @Override
    public final void run() {
	this.owner.dialog.show();
    }
}
