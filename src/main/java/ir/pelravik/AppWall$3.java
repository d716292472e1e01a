/*
 * For each popup event, updates one PopupHolder's flags and the global AdConfig.busy, then posts
 * the matching runnable on the holder's handler so listeners are told afterwards. Click, cancel
 * and failure clear busy and the pending field. Show and request set busy only for a holder that
 * is not full screen. Only AdShow sets shown to true.
 */
package ir.pelravik;

class AppWall$3 implements PopupListener
{
	final PopupHolder holder;
	
	AppWall$3( PopupHolder owner )
	{
		holder=owner;
	}

	public void AdClick()
	{
		holder.loading = false;
		holder.shown = false;
		AdConfig.busy = false;
		holder.pending = null;
		holder.handler.post(new AppWall$3$4(this));
	}
	
	public void AdShow()
	{
		holder.loading = false;
		holder.shown = true;
		AdConfig.busy = (!holder.fullScreen);
		holder.handler.post(new AppWall$3$1(this));
	}
	
	public void AdCancel()
	{
		holder.loading = false;
		AdConfig.busy = false;
		holder.pending = null;
		holder.handler.post(new AppWall$3$5(this));
	}
	
	public void AdFailed()
	{
		holder.loading = false;
		holder.shown = false;
		AdConfig.busy = false;
		holder.pending = null;
		holder.handler.post(new AppWall$3$3(this));
	}
	
	public void AdReq()
	{
		holder.shown = false;
		holder.loading = false;
		AdConfig.busy = (!holder.fullScreen);
		holder.handler.post(new AppWall$3$2(this));
	}
}
