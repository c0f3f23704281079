/*
 * Makes UserLevelsScene's static levels panel visible and requests an ad;
 * UserLevelsScene.setPrevious hands it to runOnUi, and HideUserLevelsPanel reverses the visibility
 * change.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.ads.DeviceConfig;

final class ShowUserLevelsPanel implements Runnable {

	final UserLevelsScene scene;
	
	ShowUserLevelsPanel(UserLevelsScene scene) {
		this.scene = scene;
	}

	@Override
	public void run() {
		UserLevelsScene.levelsPanel.setVisibility(View.VISIBLE);
		DeviceConfig.requestAd();
	}

}
