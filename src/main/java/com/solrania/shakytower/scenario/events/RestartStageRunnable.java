/*
 * Reloads the stage of the given click listener, reading listener.stage only when run.
 */
package com.solrania.shakytower.scenario.events;

final class RestartStageRunnable implements Runnable {
	final StageClickListener listener;
	
	RestartStageRunnable(StageClickListener listener) {
		super();
		this.listener = listener;
	}

	@Override
	public final void run() {
		LevelScene.reloadStage(listener.stage);
	}
}
