/*
 * Runnable that hides the achievements panel whenever it is run.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class AchievementsHideTask implements Runnable
{
    final AchievementsScreen owner;

    AchievementsHideTask(final AchievementsScreen owner)
    {
        this.owner = owner;
    }

    @Override
    public final void run()
    {
        // GONE, unlike INVISIBLE, also frees the panel's layout space; the panel is a static
        // field.
        AchievementsScreen.achievementsPanel.setVisibility(View.GONE);
    }
}
