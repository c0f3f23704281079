/*
 * Calls DeviceConfig.setAdsVisible with the current bannerAtTop position and true.
 */
package com.solrania.shakytower.ads;

final class AdUpdateRunnable implements Runnable {

	@Override
	public final void run() {
		DeviceConfig.setAdsVisible(DeviceConfig.bannerAtTop, true);
	}
}
