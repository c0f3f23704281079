/*
 * Runnable that hands its scene to the static tryAutoAdvance, ignoring whether that call reports
 * an advance.
 */
package com.solrania.shakytower.scenario.events;

final class ScenarioFinishTask implements Runnable {

    private final LevelScene scenario;

    ScenarioFinishTask(final LevelScene scenario) {
        this.scenario = scenario;
    }

    @Override
    public void run() {
        LevelScene.tryAutoAdvance(this.scenario);
    }
}
