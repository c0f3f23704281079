/*
 * Posted by selectWorld for any id but 9: shows the zoom-out button and takes down the overview
 * info overlay, fading it only if worldSelectionInfo is visible, then hiding the four views and
 * cancelling the toast.
 */
package com.solrania.shakytower.scenario.screens;

import android.view.View;

import com.solrania.shakytower.AnimationPresets;

final class ResetSelectionTask implements Runnable {

	@Override
	public final void run() {
		// Set straight to VISIBLE; the fade-in comes from ShowZoomOutTask on the first focus.
		WorldSelectionScene.zoomOutButton.setVisibility(View.VISIBLE);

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
		WorldSelectionScene.toast.cancel();
	}
}
