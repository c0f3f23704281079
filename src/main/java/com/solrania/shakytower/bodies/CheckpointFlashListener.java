/*
 * Completion listener for a checkpoint's flash-out tween; once the fade ends it removes its brick
 * from the scene renderer, and Checkpoint.startFlashing passes the checkpoint in as that brick.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.animation.TweenListener;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.bricks.BrickBase;

final class CheckpointFlashListener implements TweenListener {
	
	final Checkpoint checkpoint;
	
	private final BrickBase brick;
	
	CheckpointFlashListener(Checkpoint checkpoint, BrickBase brick) {
		this.checkpoint = checkpoint;
		this.brick = brick;
	}
	@Override
	public final void onComplete() {
		// Removes only the entity passed as brick, so the caller decides what disappears.
		SceneRenderer.removeEntity(this.brick);
	}

}
