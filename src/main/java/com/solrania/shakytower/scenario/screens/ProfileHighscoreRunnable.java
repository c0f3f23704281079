/*
 * Switches the engine to the high score selection scene; ProfileScene posts it through runOnUi
 * when button 2 is activated.
 */
package com.solrania.shakytower.scenario.screens;

final class ProfileHighscoreRunnable implements Runnable {

    final ProfileScene owner;

    ProfileHighscoreRunnable(ProfileScene profileScene) {
        super();
        owner = profileScene;
    }

    @Override
    public final void run() {
        ProfileScene.engine.replaceScene(new HighScoreSelectionScene());
    }
}
