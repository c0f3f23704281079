package com.solrania.shakytower.scenario.screens;

import com.solrania.shakytower.CameraController;

/**
 * Adds the scene to CameraController. onHide posts it through LoadingScene.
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
		CameraController.addListener(listener);
	}
}
