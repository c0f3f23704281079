package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.game.LevelManager;

/**
 * Top plate mounted on an arm through a revolute joint
 */
public final class PivotPlate extends BrickBase
{
	/**
	 * Creates the plate and its arm and joins them
	 *
	 * @param posX Horizontal position
	 * @param posY Vertical position
	 * @param width Width of the plate
	 * @param height Total height of plate and arm
	 * @param world The world we are adding this to
	 */
	public PivotPlate(final float posX, final float posY, final float width, final float height, final BrickTower world)
	{
		// The plate is a quarter of the total height, and its bottom edge is 80% of its width.
		super(new Trail(-width / 2, height / 8.0f, width / 2, height / 8.0f,
				-width / 2 * 0.8f,
				-height / 8.0f, width / 2 * 0.8f, -height / 8.0f), true);

		scaled = false;
		enabled = false;
		movable = false;
		expiring = false;
		paused = true;

		layer = 119;
		// Plate and arm share the total height. For a height of 80, the plate spans posY+20 to
		// posY+40 and the arm spans posY-40 to posY+30, so they overlap.
		world.addBrick(this, posX, posY + height / 2 - height / 8.0f);
		// The arm is a fifth of the plate width and gets the remaining seven eighths of the
		// height.
		final PivotArm arm = new PivotArm(this, width / 5.0f, height - height / 8.0f);
		world.addBrick(arm, posX, posY - height / 16.0f);
		SceneRenderer.insertEntity(arm);
		// Both bricks must be added first so their bodies exist for the joint.
		world.physicsWorld.createRevoluteJoint(body, arm.body, 2000);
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

	/**
	 * Does nothing, so the base frame update is skipped
	 *
	 * @param frame Ticks between the current and last frame
	 */
	@Override
	public final void setFrame(final int frame)
	{
	}
}
