/*
 * Posted at the end of setPrevious to set up the overview's overlay: progress text and wallet
 * labels, the world-selection panel faded in, the shop panel, galleries and world labels hidden,
 * and, on a plain entry, the "Choose a world" toast plus the info overlay.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationPresets;

final class ShowWorldPanelsTask implements Runnable {
	
	final WorldSelectionScene scene;
	
	ShowWorldPanelsTask(WorldSelectionScene scene) {
		this.scene = scene;
	}
	
	@Override
	public final void run() {
		// For example, progress 42 gives "42%".
		String worldDetail = WorldSelectionScene.wallet.getProgress() + "%";
		WorldSelectionScene.worldSelectionInfo.setText(worldDetail);

		WorldSelectionScene.wallet.getCoins();
		WorldSelectionScene.wallet.getVirtualMoney();

		WorldSelectionScene.updateWalletText();

		AnimationPresets.applyFadeInLayout(WorldSelectionScene.worldSelectionPanel);
		WorldSelectionScene.worldSelectionPanel.setVisibility(View.VISIBLE);
		WorldSelectionScene.shopPanel.setVisibility(View.GONE);
		// Hidden for a plain entry and for a start on the special level; a start level with a tile
		// leaves the button as it was.
		if (!scene.startedFromLevel
				|| (scene.startedFromLevel && scene.startLevel == null)) {
			WorldSelectionScene.zoomOutButton.setVisibility(View.INVISIBLE);
		}

		WorldSelectionScene.levelGallery.setAdapter(null);
		WorldSelectionScene.levelGallery.clearDisappearingChildren();
		WorldSelectionScene.levelGallery.setVisibility(View.GONE);
		WorldSelectionScene.shopGallery.setVisibility(View.GONE);
		
		WorldSelectionScene.worldName.setVisibility(View.GONE);
		WorldSelectionScene.worldProgressText.setVisibility(View.GONE);
		WorldSelectionScene.worldLockedText.setVisibility(View.GONE);
		
		if (!scene.startedFromLevel) {
			WorldSelectionScene.toast.show();
			WorldSelectionScene.resetWorldInfoPanels();
		}
	}
}
