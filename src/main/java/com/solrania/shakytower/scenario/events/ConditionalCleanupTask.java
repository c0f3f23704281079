/*
 * Runnable that, only when built with the cleanup flag set, resets the level attempt count and
 * prepares the shop's level dialog queue; otherwise running it does nothing.
 */
package com.solrania.shakytower.scenario.events;

import com.solrania.shakytower.shop.ShopDialogs;

final class ConditionalCleanupTask implements Runnable {

    private final LevelScene scenario;

    private final boolean runCleanup;

    ConditionalCleanupTask(final LevelScene scenario, final boolean runCleanup) {
        this.scenario = scenario;
        this.runCleanup = runCleanup;
    }

    @Override
    public void run() {
        if (runCleanup) {
            LevelScene.resetAttempts();
            ShopDialogs.prepareLevelQueue();
        }
    }
}
