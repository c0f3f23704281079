/*
 * Hides UserLevelsScene's static levels panel with View.GONE when run; UserLevelsScene.onHide
 * passes it to runOnUi.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HideUserLevelsPanel implements Runnable {

	final UserLevelsScene scene;
	
	HideUserLevelsPanel(UserLevelsScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		UserLevelsScene.levelsPanel.setVisibility(View.GONE);
	}

}
