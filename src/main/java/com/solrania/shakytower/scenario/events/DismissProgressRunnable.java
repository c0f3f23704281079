/*
 * Closes the stage's loading dialog when run, skipping the call when no dialog exists yet.
 */
package com.solrania.shakytower.scenario.events;

final class DismissProgressRunnable implements Runnable {
	final LevelScene stage;
	
	DismissProgressRunnable(LevelScene stage) {
		super();
		this.stage = stage;
	}

	@Override
	public final void run() {
		if (stage.loadingDialog != null) {
			stage.loadingDialog.dismiss();
		}	
	}
}
