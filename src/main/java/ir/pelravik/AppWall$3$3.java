/*
 * Handles a popup failure on the holder's handler. It dismisses the dialog and ignores any error
 * from that, reports AdFailed only when notifyFailure is set, and passes false to resultCallback
 * if one is present.
 */
package ir.pelravik;

final class AppWall$3$3 implements Runnable
{
	final AppWall$3 outer;

	AppWall$3$3(AppWall$3 owner)
	{
		outer = owner;
	}
	
	public final void run()
	{
		try {
			outer.holder.dialog.dismiss();
		} catch (Exception e) {
		}
		if ((PopupHolder.listener != null) && (outer.holder.notifyFailure)){
			PopupHolder.listener.AdFailed();
		}
		if (outer.holder.resultCallback != null) {
			outer.holder.resultCallback.onResult(false);
		}
	}
}
