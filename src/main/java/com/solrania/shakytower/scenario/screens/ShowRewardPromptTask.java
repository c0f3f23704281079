/*
 * Posted by checkShopUnlock while the shop (id 9) is focused; moves the ad banner to
 * DeviceConfig.bannerAtTop unless AdMobBanner reports an ad showing.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.shakytower.ads.AdMobBanner;
import com.solrania.shakytower.ads.DeviceConfig;

final class ShowRewardPromptTask implements Runnable {

	final WorldSelectionScene scene;

	ShowRewardPromptTask(WorldSelectionScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run() {
		if (!AdMobBanner.isAdShowing()) {
			DeviceConfig.setAdPosition(DeviceConfig.bannerAtTop);
		}
	}
}
