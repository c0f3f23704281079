/*
 * Runnable that only flushes pending achievements through the scene's score keeper, discarding the
 * returned flag.
 */
package com.solrania.shakytower.scenario.events;

final class PauseTask implements Runnable {

    private final LevelScene scenario;

    PauseTask(final LevelScene scenario) {
        this.scenario = scenario;
    }

    @Override
    public void run() {
        scenario.scoreKeeper.flushAchievements();
    }
}
