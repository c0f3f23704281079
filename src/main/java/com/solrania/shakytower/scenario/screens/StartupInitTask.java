/*
 * Initializes OpenFeintHelper on the UI thread; setPrevious posts it between its two sleeps,
 * before the menu is built.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.shakytower.ads.OpenFeintHelper;

final class StartupInitTask implements Runnable {
    final MainMenuScene owner;

    StartupInitTask(MainMenuScene menuScene) {
        this.owner = menuScene;
    }

    public final void run() {
        OpenFeintHelper.init();
    }
}
