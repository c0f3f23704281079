/*
 * Runnable that leaves the level by replacing the engine's scene with a new user-level selection
 * scene for the package held in UserLevelsSelectScene.selectedPackage.
 */
package com.solrania.shakytower.scenario.events;

import com.solrania.shakytower.scenario.screens.UserLevelsSelectScene;

final class ShowResultsTask implements Runnable {

    private final LevelScene scenario;

    ShowResultsTask(final LevelScene scenario) {
        this.scenario = scenario;
    }

    @Override
    public void run() {
        final UserLevelsSelectScene selectScene = new UserLevelsSelectScene(
                UserLevelsSelectScene.selectedPackage);
        LevelScene.engine.replaceScene(selectScene);
    }
}
