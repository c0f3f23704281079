package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.game.LevelManager;

/**
 * Defines a chain of anchored segments to act as a chain
 */
public final class LinkChain extends BrickBase
{
	/**
	 * Creates a linkage of the given number of link segments
	 *
	 * @param posX Horizontal position for the link
	 * @param posY Vertical position for the link
	 * @param width Width of the chain to draw
	 * @param height Height of the chain to draw
	 * @param links Number of segments in the chain
	 * @param world The world to add the bodies to
	 */
	public LinkChain(final float posX, final float posY, final float width, final float height, final int links, final BrickTower world)
	{
		// This brick is the top link. Each link is height / links long.
		super(width, height / links, false);

		scaled = false;
		enabled = false;
		expiring = false;
		paused = true;

		layer = 119;
		final float length = height / links;
		// With a height of 100 and 5 links, the link centres are at posY+40, +20, 0, -20 and -40.
		world.addBrick(this, posX, posY + height / 2 - length / 2);

		SceneRenderer.insertEntity(this);
		PhysicsBody current = body;

		// With one link there is only the top brick and no joints.
		for (int x = 1; x < links; x++)
		{
			// The radius is half a link length, so neighbouring circles touch.
			final ChainLink body = new ChainLink(this, length / 2);
			world.addBrick(body, posX, posY + height / 2 - length / 2 - x * length);
			// Each link is joined to the one above, so the chain hangs from the top brick.
			world.physicsWorld.createDistanceJoint(current, body.body);
			SceneRenderer.insertEntity(body);

			current = body.body;
		}
	}

	/**
	 * Sets up the brick so that it will be displayed on the screen
	 */
	@Override
	protected final void init()
	{
		super.init();

		//Let the selected level style the brick
		if (LevelManager.selectedTile != null)
		{
			LevelManager.selectedTile.buildSprite(this);
		}
	}

	@Override
	public final void setFrame(final int frame)
	{
	}
}
