/*
 * Ad setup posted near the end of each menu setPrevious: ads are refreshed once per process,
 * guarded by the static assetsLoaded flag, and an ad is requested on every run.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.shakytower.ads.DeviceConfig;

final class LoadAssetsTask implements Runnable {
    final MainMenuScene owner;

    LoadAssetsTask(final MainMenuScene menuScene) {
        this.owner = menuScene;
    }

    public final void run() {
        // check resources on the 1st run
        if (!MainMenuScene.assetsLoaded) {
            DeviceConfig.refreshAds();
            MainMenuScene.assetsLoaded = true;
        }
        DeviceConfig.requestAd();
    }
}
