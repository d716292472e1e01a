/*
 * Receives ad events for one AdBanner and turns them into state changes plus work posted on its
 * handler. A shown ad resets loading and retries and defers the next reload by sixty seconds. A
 * failure raises retries before the failure handling is posted.
 */
package ir.pelravik;

class AdViewH$6 implements DgadListener
{
	final AdBanner banner;
	
	AdViewH$6( AdBanner owner )
	{
		banner=owner;
	};

	public void AdFailed()
	{
		banner.retries++;
		if (AdView.listener != null)
		{
			AdView.listener.AdFailed();
		}
		banner.handler.post(new AdViewH$6$3(this));
	}

	public void AdReq()
	{
		banner.handler.post(new AdViewH$6$2(this));
	}

	public void AdShow()
	{
		banner.loading = false;
		banner.retries = 0;
		banner.handler.post(new AdViewH$6$1(this));
		// Removing first leaves exactly one reloadTask pending after each shown ad.
		banner.handler.removeCallbacks(banner.reloadTask);
		banner.handler.postDelayed(banner.reloadTask, 60000L);
	}

	public void AdClick()
	{
		banner.handler.post(new AdViewH$6$4(this));
	}
}
