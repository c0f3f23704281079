/*
 * Hides UserLevelsSelectScene's static selection panel with View.GONE when run;
 * UserLevelsSelectScene.onHide hands it to runOnUi.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HideLevelSelectionPanel implements Runnable {

	final UserLevelsSelectScene owner;
	
	HideLevelSelectionPanel(UserLevelsSelectScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		UserLevelsSelectScene.selectionPanel.setVisibility(View.GONE);
	}

}
