package com.zalnonor.wasabi;

/**
 * Closes the rating popup after the given seconds if it is still showing.
 */
final class WaitDismissTask extends WaitTask {
	private final PopupRatingViewDialog dialog;

	WaitDismissTask(PopupRatingViewDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
