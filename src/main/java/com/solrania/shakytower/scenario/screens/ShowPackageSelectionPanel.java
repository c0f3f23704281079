/*
 * Reloads the package list, then sets the counter text to the levels directory, an empty-directory
 * hint or an SD card error, shows the packages panel and requests an ad.
 * UserPackagesScene.setPrevious passes it to runOnUi after that scene's constructor has bound the
 * static views.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.util.StorageUtils;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;

final class ShowPackageSelectionPanel implements Runnable {

	final UserPackagesScene owner;
	
	ShowPackageSelectionPanel(UserPackagesScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		UserPackagesScene.packagesList.loadPacks();
		if(StorageUtils.isExternalStorageMounted()){
			// The count is read after loadPacks, so a mounted directory with zero packages gets
			// the download-or-create hint.
			if(UserPackagesScene.packagesList.getAdapter().getCount()>0){
				UserPackagesScene.counterText.setText(UserPackagesAdapter.LEVELS_DIR);
			} else {
				UserPackagesScene.counterText.setText(UserPackagesAdapter.LEVELS_DIR+"\n\nDirectory contains no level packages.\n\nDownload some or create your own first.");
			}
		} else {
			UserPackagesScene.counterText.setText("SD card not accessible\n\n(please make sure SD card is inserted and phone isn't connected to a PC)");
		}
		UserPackagesScene.packagesPanel.setVisibility(View.VISIBLE);
		DeviceConfig.requestAd();
	}

	
	
}
