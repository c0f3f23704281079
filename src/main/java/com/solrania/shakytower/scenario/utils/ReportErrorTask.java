package com.solrania.shakytower.scenario.utils;

import com.solrania.shakytower.STActivity;

/**
 * Closes the progress dialog and shows an error, if there is one.
 */
final class ReportErrorTask implements Runnable {

	/**
	 * @param scoreLoader
	 * @param errMsg
	 *            the error message, or null on success
	 */
	ReportErrorTask(final ScoreLoader scoreLoader, final String errMsg) {
		this.loader = scoreLoader;
		this.errorMessage = errMsg;
	}

	final ScoreLoader loader;
	private final String errorMessage;

	/*
	 * @see java.lang.Runnable#run()
	 */
	public void run() {
		// Closes the progress dialog on both success and failure before any error is shown.
		this.loader.progressDialog.dismiss();
		this.loader.progressDialog = null;

		if (errorMessage != null) {
			DialogUtils.showDialog(DialogUtils.createDialog(
					STActivity.game.getActivity(), "ERROR", errorMessage));
		} else {
			// Calls disableLoad only when loading succeeded.
			this.loader.listView.disableLoad();
		}
	}
}
