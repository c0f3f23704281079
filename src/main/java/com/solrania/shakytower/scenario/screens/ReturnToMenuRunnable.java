/*
 * Replaces the current scene with the main menu; OptionsScene.popScene posts it through runOnUi.
 */
package com.solrania.shakytower.scenario.screens;

final class ReturnToMenuRunnable implements Runnable {
   final OptionsScene owner;

    ReturnToMenuRunnable(OptionsScene options_scene) {
        super();
        owner = options_scene;
    }

    @Override
    public final void run() {
        OptionsScene.engine.replaceScene(new MainMenuScene((byte) 0));
    }
}
