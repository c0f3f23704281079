/*
 * Creates a non-cancelable progress dialog and stores it on the stage, so the dismiss runnables
 * can close it. It then starts analytics synchronization with one stage as listener, wraps the
 * callback stage in a BackgroundTask and shows the dialog.
 */
package com.solrania.shakytower.scenario.events;

import android.app.ProgressDialog;

import com.solrania.core.util.BackgroundTask;
import com.solrania.shakytower.ads.Analytics;

final class StarCheckRunnable implements Runnable {
	final LevelScene stage;
	private final LevelScene starCheckListener;
	private final LevelScene starCheckCallback;
	
	StarCheckRunnable(LevelScene stage, LevelScene starCheckListener, LevelScene starCheckCallback) {
		super();
		this.stage = stage;
		this.starCheckListener = starCheckListener;
		this.starCheckCallback = starCheckCallback;
	}

	@Override
	public final void run() {
		stage.loadingDialog = new ProgressDialog(LevelScene.engine.getActivity());
		stage.loadingDialog.setMessage("Checking for new stars...");
		stage.loadingDialog.setCancelable(false);
		
		Analytics.synchronize(false, starCheckListener);
		
		new BackgroundTask(
				starCheckCallback
				);
		
		stage.loadingDialog.show();		
	}
}
