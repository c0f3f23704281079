/*
 * Posted by onHide to take down the whole Android overlay as the scene leaves. The world-selection
 * panel, level gallery, shop gallery and shop panel go GONE, the toast is cancelled, and the info
 * overlay is faded and hidden the same way ClearPanelsTask does it.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationPresets;

final class HideWorldSelectionTask implements Runnable {

	final WorldSelectionScene scene;

	HideWorldSelectionTask(WorldSelectionScene scene) {
		this.scene = scene;
	}

	@Override
	public final void run() {
		WorldSelectionScene.worldSelectionPanel.setVisibility(View.GONE);
		// Clearing the adapter first leaves the gallery holding no items of the last focused
		// world.
		WorldSelectionScene.levelGallery.setAdapter(null);
		WorldSelectionScene.levelGallery.clearDisappearingChildren();
		WorldSelectionScene.levelGallery.setVisibility(View.GONE);
		WorldSelectionScene.shopGallery.setVisibility(View.GONE);
		WorldSelectionScene.shopPanel.setVisibility(View.GONE);

		WorldSelectionScene.toast.cancel();
		// The fade-outs start only when worldSelectionInfo is showing, while the four GONE calls
		// below run either way.
		if (WorldSelectionScene.worldSelectionInfo.getVisibility() == View.VISIBLE) {
			AnimationPresets.startFadeOut(WorldSelectionScene.worldSelectionInfo);
			AnimationPresets.startFadeOut((View) WorldSelectionScene.worldSelectionInfoPanel2);
			AnimationPresets.startFadeOut((View) WorldSelectionScene.worldSelectionInfoPanel3);
			AnimationPresets.startFadeOut(WorldSelectionScene.mainMenuButton);
		}

		WorldSelectionScene.worldSelectionInfo.setVisibility(View.GONE);
		WorldSelectionScene.worldSelectionInfoPanel2.setVisibility(View.GONE);
		WorldSelectionScene.worldSelectionInfoPanel3.setVisibility(View.GONE);
		WorldSelectionScene.mainMenuButton.setVisibility(View.GONE);
	}
}
