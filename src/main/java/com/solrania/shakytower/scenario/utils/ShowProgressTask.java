/*
 * Runs on the UI thread, posted by ScoreLoader.showProgressDialog, and stores a new progress
 * dialog in the loader so that ReportErrorTask can later dismiss it.
 */
package com.solrania.shakytower.scenario.utils;

import android.app.ProgressDialog;

import com.solrania.shakytower.STActivity;

/**
 * Shows the progress dialog of a score loader.
 */
final class ShowProgressTask implements Runnable {

	/**
	 * @param scoreLoader
	 * @param activity2
	 */
	ShowProgressTask(final ScoreLoader scoreLoader,
			final STActivity activity2) {
		this.loader = scoreLoader;
		this.activity = activity2;
	}

	final ScoreLoader loader;
	private final STActivity activity;

	/*
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		this.loader.progressDialog = new ProgressDialog(this.activity);
		this.loader.progressDialog.setMessage("Downloading scores.\nPlease wait...");
		// Not cancelable, so it stays up until ReportErrorTask dismisses it.
		this.loader.progressDialog.setCancelable(false);
		DialogUtils.showDialog(this.loader.progressDialog);
	}

}
