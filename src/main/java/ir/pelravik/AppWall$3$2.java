/*
 * Forwards a request event to the shared PopupHolder listener, if one is set.
 */
package ir.pelravik;

final class AppWall$3$2 implements Runnable
{
	final AppWall$3 outer;

	AppWall$3$2( AppWall$3 owner)
	{
		outer = owner;
	}
	
	public final void run()
	{
		if (PopupHolder.listener != null) {
			PopupHolder.listener.AdReq();
		}
	}
}
