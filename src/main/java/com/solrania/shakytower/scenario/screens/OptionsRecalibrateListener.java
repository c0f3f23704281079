/*
 * Click handler for the recalibrate button: if a level scene was given, it closes the in-level
 * options, and then it switches the engine to a CalibrationScreen. With a level, the screen also
 * receives the current level; from the menus gameScene is null and only the owner is passed.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.audio.SoundManager;
import com.solrania.shakytower.scenario.events.LevelScene;

final class OptionsRecalibrateListener implements View.OnClickListener {
   private final OptionsScene optionsScene;
   private final LevelScene gameScene;
   final OptionsScene owner;

    OptionsRecalibrateListener(OptionsScene optionsScene, LevelScene gameScene, OptionsScene optionsScene1) {
        super();
        owner = optionsScene;
        this.gameScene = gameScene;
        this.optionsScene = optionsScene1;
    }

    @Override
    public void onClick(View view) {
        SoundManager.playSoundDefault(17);
        if (gameScene != null) {
          gameScene.closeOptions(optionsScene);
        }
        CalibrationScreen cs = null;
        if (gameScene != null) {
            cs = new CalibrationScreen(owner, gameScene.getCurrentLevel());
        } else {
            cs = new CalibrationScreen(owner);
        }
        OptionsScene.engine.replaceScene(cs);
    }
}
