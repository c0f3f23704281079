package com.zalnonor.wasabi;

import android.os.AsyncTask;

/**
 * Asks for another layout pass of the logo view, after the given seconds, once its button was
 * added during layout.
 */
final class LayoutTask extends AsyncTask<Integer, Void, Void> {
	private final LogoView view;

	LayoutTask(LogoView view) {
		this.view = view;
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
		view.requestLayout();
		view.invalidate();
	}
}
