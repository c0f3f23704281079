/*
 * Fills and reveals the level list for the owner's package, writes a status message into the
 * counter text and requests an ad. UserLevelsSelectScene.setPrevious passes it to runOnUi after
 * that scene's constructor has bound the static views it uses.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.core.util.StorageUtils;
import com.solrania.shakytower.ads.DeviceConfig;
import com.solrania.shakytower.scenario.utils.UserPackagesAdapter;

final class ShowLevelSelectionPanel implements Runnable {

	final UserLevelsSelectScene owner;
	
	ShowLevelSelectionPanel(UserLevelsSelectScene owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// Levels are loaded before the storage check, so the adapter count read below reflects
		// this package's files.
		UserLevelsSelectScene.levelsList.loadLevels(owner.packageName);
		if(StorageUtils.isExternalStorageMounted()){
			if(UserLevelsSelectScene.levelsList.getAdapter().getCount()>0){
				UserLevelsSelectScene.counterText.setText(UserPackagesAdapter.LEVELS_DIR+"\n"+owner.packageName);
			} else {
				UserLevelsSelectScene.counterText.setText(UserPackagesAdapter.LEVELS_DIR+"\n"+owner.packageName+"\n\nDirectory contains no level files");
			}
		} else {
			UserLevelsSelectScene.counterText.setText("SD card not accessible\n\n(please make sure SD card is inserted and phone isn't connected to a PC)");
		}
		try {
			// samePackage comes from the owner's constructor, and any exception from restoring the
			// old index is caught, so the panel is still made visible.
			if(owner.samePackage)UserLevelsSelectScene.levelsList.setSelection(UserLevelsSelectScene.selectedIndex);
		} catch(Exception e){};
		UserLevelsSelectScene.selectionPanel.setVisibility(View.VISIBLE);
		DeviceConfig.requestAd();
	}

}
