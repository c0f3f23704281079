/*
 * Runs LevelScene.reloadStage on the stage stored at construction.
 */
package com.solrania.shakytower.scenario.events;

final class ReloadStageRunnable implements Runnable {
	final LevelScene stage;
	
	ReloadStageRunnable(LevelScene stage) {
		super();
		this.stage = stage;
	}

	@Override
	public final void run() {
		LevelScene.reloadStage(stage);
	}
}
