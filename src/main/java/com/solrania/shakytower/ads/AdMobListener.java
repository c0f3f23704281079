/*
 * Receives AdMob load results for the banner built in AdMobBanner. On success it marks the ad
 * loaded and turns off scrollbars and child padding. It shows the banner in a level scene when
 * DeviceConfig.readyToShow is set, or in one of the three menu scenes, and then notifies
 * DeviceConfig. Failures are logged and passed to DeviceConfig.onAdFailed.
 */
package com.solrania.shakytower.ads;

import android.util.Log;

import com.solrania.core.game.GameScene;
import com.solrania.shakytower.STActivity;
import com.solrania.shakytower.scenario.events.LevelScene;
import com.solrania.shakytower.scenario.screens.DifficultyMenu;
import com.solrania.shakytower.scenario.screens.GameSelectionScene;
import com.solrania.shakytower.scenario.screens.MainMenuScene;

/**
 * onReceiveAd() runs when an ad arrives, onFailedToReceiveAd() when loading fails.
 */
final class AdMobListener implements com.google.ads.AdListener
{
	@Override
	public final void onReceiveAd()
	{
		// Must be set before showBanner below, which only makes the view visible when adLoaded is
		// true.
		AdMobBanner.adLoaded = true;
		Log.i("admob", "ad received");
		AdMobBanner.adView.setVerticalScrollBarEnabled(false);
    	AdMobBanner.adView.setHorizontalScrollBarEnabled(false);
    	AdMobBanner.adView.scrollTo(0,0);
        for (int i = 0; i < AdMobBanner.adView.getChildCount(); i++)
        {
        	AdMobBanner.adView.getChildAt(i).setVerticalScrollBarEnabled(false);
        	AdMobBanner.adView.getChildAt(i).setPadding(0, 0, 0, 0);
        }
        GameScene game_scene = STActivity.game.getScene();
        if (game_scene instanceof LevelScene && DeviceConfig.readyToShow)
        {
        	Analytics.prepareBanner();
        	AdMobBanner.showBanner(DeviceConfig.bannerAtTop, false);
        }
        if (!(game_scene instanceof LevelScene) && (game_scene instanceof MainMenuScene || game_scene instanceof DifficultyMenu || game_scene instanceof GameSelectionScene))
        {
            // In menus the banner is prepared even when it is not yet shown.
            Analytics.prepareBanner();
            if (DeviceConfig.readyToShow)
            {
            	AdMobBanner.showBanner(DeviceConfig.bannerAtTop, false);
            }
        }
        DeviceConfig.onAdReceived();
	}

	@Override
	public final void onFailedToReceiveAd() {
		Log.i("admob", "failed to receive ad");
		DeviceConfig.onAdFailed();
	}
}
