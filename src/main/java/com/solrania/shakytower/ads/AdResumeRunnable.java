package com.solrania.shakytower.ads;

/**
 * Wraps DeviceConfig.resumeAds so it can be posted to another thread.
 */
final class AdResumeRunnable implements Runnable
{

	@Override
	public final void run()
	{
		DeviceConfig.resumeAds();
	}
}
