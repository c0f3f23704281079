/*
 * Posted by focusWorld before each camera move: empties and hides the level gallery, hides the
 * shop gallery, shop panel and the world name, progress and locked labels, then calls
 * DeviceConfig.setAdsVisible(true, false).
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.ads.DeviceConfig;

final class HideShopTask implements Runnable {

	final WorldSelectionScene scene;

	HideShopTask(WorldSelectionScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run() {
		// A null adapter drops the previous world's items from the gallery.
		WorldSelectionScene.levelGallery.setAdapter(null);
		WorldSelectionScene.levelGallery.clearDisappearingChildren();
		WorldSelectionScene.levelGallery.setVisibility(View.GONE);
		WorldSelectionScene.shopGallery.setVisibility(View.GONE);
		WorldSelectionScene.shopPanel.setVisibility(View.GONE);
		
		WorldSelectionScene.worldName.setVisibility(View.GONE);
		WorldSelectionScene.worldProgressText.setVisibility(View.GONE);
		WorldSelectionScene.worldLockedText.setVisibility(View.GONE);
		
		DeviceConfig.setAdsVisible(true, false);
	}
}
