/*
 * Hides the shared info root panel on LevelScene with View.GONE, removing it from layout entirely.
 */
package com.solrania.shakytower.scenario.events;

import android.view.View;

final class HidePanelRunnable implements Runnable {
	final LevelScene stage;

	HidePanelRunnable(LevelScene stage) {
		super();
		this.stage = stage;
	}

	@Override
	public final void run() {
		LevelScene.infoRootPanel.setVisibility(View.GONE);
	}
}
