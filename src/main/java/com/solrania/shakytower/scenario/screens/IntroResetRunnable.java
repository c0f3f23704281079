/*
 * Posted by IntroScene.onHide to undo intro state: clears entities and the mirror flip, stops
 * camera following and resets the camera to (0, 0, 1).
 */
package com.solrania.shakytower.scenario.screens;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.CameraController;

final class IntroResetRunnable implements Runnable
{
	final IntroScene scene;

	IntroResetRunnable(final IntroScene lCamera)
	{
		scene = lCamera;
	}

	@Override
	public final void run()
	{
		SceneRenderer.clearEntities();
		SceneRenderer.setFlipX(false);
		CameraController.stopFollow();
		CameraController.setCameraImmediate(0, 0, 1);
	}
}
