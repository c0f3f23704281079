/*
 * Hides UserPackagesScene's static packages panel with View.GONE when run;
 * UserPackagesScene.onHide hands it to runOnUi.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

final class HidePackageSelectionPanel implements Runnable {

	final UserPackagesScene owner;
	
	HidePackageSelectionPanel(UserPackagesScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		UserPackagesScene.packagesPanel.setVisibility(View.GONE);
	}

	
	
}
