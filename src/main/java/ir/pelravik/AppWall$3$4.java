/*
 * Handles a click by dismissing the holder's dialog, ignoring any error from that, then forwarding
 * AdClick to the shared listener if set.
 */
package ir.pelravik;

final class AppWall$3$4 implements Runnable
{
	final AppWall$3 outer;

	AppWall$3$4( AppWall$3 owner)
	{

		outer = owner;
	}
	
	public final void run()
	{
		try {
			outer.holder.dialog.dismiss();
			}
		catch (Exception e) {
		}
		if (PopupHolder.listener != null) {
			PopupHolder.listener.AdClick();
		}
	}
}
