package com.zalnonor.wasabi;

import android.os.AsyncTask;

/**
 * Closes the rating popup after the given seconds if it is still showing.
 */
final class WaitDismissTask extends AsyncTask<Integer, Void, Void> {
	private final PopupRatingViewDialog dialog;

	WaitDismissTask(PopupRatingViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected Void doInBackground(Integer... seconds) {
		try {
			Thread.sleep(seconds[0] * 1000L);
		} catch (InterruptedException ex) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
