/*
 * Calls DeviceConfig.refreshLayout on the UI thread; ProfileScene.setPrevious posts it after the
 * summary runnable.
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.shakytower.ads.DeviceConfig;

final class ProfileShowRunnable implements Runnable {

    final ProfileScene owner;

    ProfileShowRunnable(ProfileScene profileScene) {
        super();
        owner = profileScene;
    }

    @Override
    public final void run() {
        DeviceConfig.refreshLayout();
    }
}
