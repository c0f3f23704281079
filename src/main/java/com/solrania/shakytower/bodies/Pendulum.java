package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.physics.box2dwrappers.PhysicsWorld;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.game.LevelManager;

public final class Pendulum extends BrickBase {

	/**
	 * Create a pendulum block, jointed to the first brick of the world,
	 * with a bob fixed to it.
	 *
	 * @param x
	 * @param y
	 * @param size
	 * @param world
	 */
	public Pendulum(final float x, final float y, final float size, final BrickTower world) {
		// The arm is size by size/5 and the bob size/5 by size, so size 50 gives a 50x10 arm and a
		// 10x50 bob.
		super(size, (size /5), true);

		scaled = false;
		enabled = false;
		movable = false;
		expiring = false;
		paused = true;

		layer = 119;

		world.addBrick(this, x, y);
        // Needs bricks[0] in the tower before construction, and the arm's body added before the
        // joint.
        PhysicsWorld.createRevoluteJoint(body, world.bricks[0].body, 10000);

		final PendulumBob bob = new PendulumBob(this, (size/5), size);
        world.addBrick(bob, x, y);
        PhysicsWorld.createFixedJoint(body, bob.body);
        SceneRenderer.insertEntity(bob);
	}

	@Override
	protected final void init() {
		super.init();

		if (LevelManager.selectedTile != null) {
			LevelManager.selectedTile.buildSprite(this);
		}
	}

	/**
	 * Skips BrickBase.setFrame entirely.
	 */
	@Override
	public final void setFrame(final int gameTimer) {
		//no per-frame update
	}
}
