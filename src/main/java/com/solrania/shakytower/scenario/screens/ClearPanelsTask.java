/*
 * Strips the overview info overlay when selectWorld picks id 9. It fades out worldSelectionInfo,
 * both info panels and the main menu button only if worldSelectionInfo is visible, then sets all
 * four GONE and cancels the shared toast.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationPresets;

final class ClearPanelsTask implements Runnable {
	
	@Override
	public final void run() {
		if (WorldSelectionScene.worldSelectionInfo.getVisibility() == View.VISIBLE) {
			AnimationPresets.startFadeOut(WorldSelectionScene.worldSelectionInfo);
			AnimationPresets.startFadeOut((View) WorldSelectionScene.worldSelectionInfoPanel2);
			AnimationPresets.startFadeOut((View) WorldSelectionScene.worldSelectionInfoPanel3);
			AnimationPresets.startFadeOut(WorldSelectionScene.mainMenuButton);
		}

		// These are hidden whether or not the fades ran, so a call with the overlay already gone
		// still leaves all four GONE.
		WorldSelectionScene.worldSelectionInfo.setVisibility(View.GONE);
		WorldSelectionScene.worldSelectionInfoPanel2.setVisibility(View.GONE);
		WorldSelectionScene.worldSelectionInfoPanel3.setVisibility(View.GONE);
		WorldSelectionScene.mainMenuButton.setVisibility(View.GONE);
		WorldSelectionScene.toast.cancel();
	}
}
