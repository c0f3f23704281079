/*
 * Runnable that flushes pending achievements and only then restarts the level on the same scene.
 */
package com.solrania.shakytower.scenario.events;

final class PostSceneTask implements Runnable {

    private final LevelScene scenario;

    PostSceneTask(final LevelScene scenario) {
        this.scenario = scenario;
    }

    @Override
    public void run() {
        scenario.scoreKeeper.flushAchievements();
        scenario.restartLevel();
    }
}
