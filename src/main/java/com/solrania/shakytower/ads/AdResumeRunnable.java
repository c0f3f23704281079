package com.solrania.shakytower.ads;

/**
 * Posted by DeviceConfig.resumeAds: shows the current platform's ad on the UI thread.
 */
final class AdResumeRunnable implements Runnable
{

	@Override
	public final void run()
	{
		DeviceConfig.pauseAds();
	}
}
