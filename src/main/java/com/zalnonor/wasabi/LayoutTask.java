package com.zalnonor.wasabi;

/**
 * Asks for another layout pass of the logo view, after the given seconds, once its button was
 * added during layout.
 */
final class LayoutTask extends WaitTask {
	private final LogoView view;

	LayoutTask(LogoView view) {
		this.view = view;
	}

	@Override
	protected void onPostExecute(Void result) {
		view.requestLayout();
		view.invalidate();
	}
}
