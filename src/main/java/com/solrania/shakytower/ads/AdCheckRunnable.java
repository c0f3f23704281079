/*
 * Hides, and through hideBanner destroys, the banner when Analytics.shouldHideBanner accepts
 * DeviceConfig.bannerAtTop.
 */
package com.solrania.shakytower.ads;

final class AdCheckRunnable implements Runnable {

    @Override
    public final void run() {
        if (Analytics.shouldHideBanner(DeviceConfig.bannerAtTop)) {
            AdMobBanner.hideBanner();
        }
    }
}
