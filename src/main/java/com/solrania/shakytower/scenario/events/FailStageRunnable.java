/*
 * Leaves the current level by replacing the engine's scene with a newly created main menu scene.
 */
package com.solrania.shakytower.scenario.events;

import com.solrania.shakytower.scenario.screens.MainMenuScene;

final class FailStageRunnable implements Runnable {
	final LevelScene stage;
	
	FailStageRunnable(LevelScene stage) {
		super();
		this.stage = stage;
	}

	@Override
	public final void run() {
		LevelScene.engine.replaceScene(new MainMenuScene());
	}
}
