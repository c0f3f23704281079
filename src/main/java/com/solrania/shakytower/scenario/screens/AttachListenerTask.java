package com.solrania.shakytower.scenario.screens;

import com.solrania.shakytower.CameraController;

/**
 * Removes the hidden scene as CameraController's listener, so camera moves after it no longer
 * show its panel. onHide posts it through LoadingScene.
 */
final class AttachListenerTask implements Runnable {

	final WorldSelectionScene scene;
	private final WorldSelectionScene listener;

	AttachListenerTask(WorldSelectionScene scene, WorldSelectionScene listener) {
		this.scene = scene;
		this.listener = listener;
	}

	@Override
	public final void run() {
		CameraController.removeListener(listener);
	}
}
