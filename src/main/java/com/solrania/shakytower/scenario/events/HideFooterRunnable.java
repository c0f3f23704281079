/*
 * Hides the shared HUD panel, held statically on LevelScene, with View.GONE so it takes no layout
 * space.
 */
package com.solrania.shakytower.scenario.events;

import android.view.View;

final class HideFooterRunnable implements Runnable {
	final LevelScene stage;

	HideFooterRunnable(LevelScene stage) {
		super();
		this.stage = stage;
	}

	@Override
	public final void run() {
		LevelScene.hudPanel.setVisibility(View.GONE);
	}
}
