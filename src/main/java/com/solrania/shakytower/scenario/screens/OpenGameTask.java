/*
 * Passed to LoadingScene.runAfterLoading by the adventure button; when run, it replaces the
 * current scene with WorldSelectionScene.
 */
package com.solrania.shakytower.scenario.screens;

final class OpenGameTask implements Runnable {
    final MainMenuScene owner;

    OpenGameTask(MainMenuScene menuScene) {
        this.owner = menuScene;
    }

    public final void run() {
        MainMenuScene.engine.replaceScene(new WorldSelectionScene());
    }
}
