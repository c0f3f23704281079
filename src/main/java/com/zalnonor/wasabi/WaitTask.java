/*
 * Each constructor sets at most one view field, and onPostExecute acts on the first non-null one
 * in the order logo, rating, thumbs. The no-argument form sets none, so its post step does nothing
 * unless a subclass such as WaitDismissTask overrides it.
 */
package com.zalnonor.wasabi;

import android.os.AsyncTask;

import syvino.entities.wasabi.DetailsVisitSourceType;

/**
 * Waits the given seconds, then reopens on the UI thread what the view had open when it was
 * detached.
 */
class WaitTask extends AsyncTask<Integer, Void, Void> {
	private LogoView logoView;
	private PopupRatingView popupRatingView;
	private ThumbsView thumbsView;

	WaitTask() {
	}

	WaitTask(LogoView view) {
		logoView = view;
	}

	WaitTask(PopupRatingView view) {
		popupRatingView = view;
	}

	WaitTask(ThumbsView view) {
		thumbsView = view;
	}

	@Override
	protected Void doInBackground(Integer... seconds) {
		try {
			// Only the first argument is read, and the long factor keeps large counts from
			// overflowing int. An interrupt ends the wait early, and the post step still runs.
			Thread.sleep(seconds[0] * 1000L);
		} catch (InterruptedException ex) {
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		if (logoView != null) {
			logoView.showWebDialog();
		} else if (popupRatingView != null) {
			PopupRatingView.LEFTOVER_DIALOG = false;
			popupRatingView.show(true);
		} else if (thumbsView != null) {
			thumbsView.webViewDialog = FullScreenWebViewFactory.showWebDialog(thumbsView.getContext(), DetailsVisitSourceType.RATING_TAB);
		}
	}
}
