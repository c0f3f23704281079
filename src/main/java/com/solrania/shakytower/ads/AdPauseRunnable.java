/*
 * Runnable that calls DeviceConfig.pauseAds on the thread running it.
 */
package com.solrania.shakytower.ads;

final class AdPauseRunnable implements Runnable
{

	@Override
	public final void run()
	{
		DeviceConfig.pauseAds();
	}
}
