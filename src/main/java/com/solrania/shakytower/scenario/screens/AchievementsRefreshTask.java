/*
 * Refreshes the achievements screen's Android views: rewrites the counter text, reloads the list,
 * reveals the panel and refreshes ads, all through statics that AchievementsScreen's constructor
 * assigns.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.ads.DeviceConfig;

final class AchievementsRefreshTask implements Runnable
{
    final AchievementsScreen owner;
    
    AchievementsRefreshTask(final AchievementsScreen owner)
    {
        this.owner = owner;
    }
    
    @Override
    public final void run()
    {
        AchievementsScreen.updateCounter();
        AchievementsScreen.achievementList.loadAchievements();
        AchievementsScreen.achievementsPanel.setVisibility(View.VISIBLE);
        DeviceConfig.refreshAds();
    }
}
