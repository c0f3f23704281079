package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.skeleton.Quad;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.game.LevelManager;

/**
 * Brick that slides along a prismatic joint and draws a second overlay sprite
 */
public final class PanelPair extends BrickBase
{
	private final Quad[] parts = new Quad[2];
	private final int[] depths = new int[2];
	private float offsetX = 0;
	private float offsetY = 0;
	private final boolean horizontal;

	/**
	 * Creates a sliding rectangular panel
	 *
	 * @param posX Horizontal position of the panel
	 * @param posY Vertical position of the panel
	 * @param width The width of the panel
	 * @param height the height of the panel
	 * @param world The world we are adding this to
	 * @param horizontal Whether the panel slides horizontally or not
	 */
	public PanelPair(final float posX, final float posY, final float width, final float height, final BrickTower world, final boolean horizontal)
	{
		super(width, height, true);
		// Must be set before placeInWorld, which picks the joint axis from it.
		this.horizontal = horizontal;
		// The brick has to be in the world before initParts and before the joint uses its body.
		placeInWorld(posX, posY, world);
		initParts(horizontal ? width : height, !horizontal ? width : height, true);
	}

	/**
	 * Creates a sliding panel from a custom shape
	 *
	 * @param posX Horizontal position of the panel
	 * @param posY Vertical position of the panel
	 * @param shape A custom shape for the panel
	 * @param world The world we are adding this to
	 * @param horizontal Whether the panel slides horizontally or not
	 */
	public PanelPair(final float posX, final float posY, final Trail shape, final BrickTower world, final boolean horizontal)
	{
		super(shape, true);
		this.horizontal = horizontal;
		placeInWorld(posX, posY, world);

		// The overlay is three quarters of the shape width and as tall as the full width. A 40
		// wide shape gives 30 by 40.
		final float width = shape.getWidth() * 0.75f;
		offsetX = shape.getOffsetX();
		offsetY = shape.getOffsetY();
		initParts(width, width / 0.75f, false);
	}

	private void initParts(final float width, final float height, final boolean fit)
	{
		parts[0] = sprite;
		// Created far off screen until the first moveTo or moveToKeepingAngle positions it.
		parts[1] = new TrailSegment(10000.0f, 10000.0f, width, height);

		if (fit)
		{
			fitSprite(parts[1], width, height, 0.8f, 0.75f, 48f);
		}

		parts[1].setFlipY(true);

		// Vertical panels start with the overlay turned 90 degrees.
		if (!horizontal)
		{
			parts[1].setTransform(10000.0f, 10000.0f, 90);
		}

		layer = 119;
		depths[0] = horizontal ? 119 : 119;
		depths[1] = horizontal ? 375 : 375;
	}

	private void placeInWorld(final float posX, final float posY, final BrickTower world)
	{
		world.addBrick(this, posX, posY);

		if (horizontal)
		{
			// Joined to the first brick in the world along axis (0, 1). Limits are -195 + h/2 to
			// 395 - h/2, so a height of 50 gives -170 to 370.
			world.physicsWorld.createPrismaticJoint(body, world.bricks[0].body, 0, 1f, -195 + height / 2, 395 - height / 2);
		}
		else
		{
			// Along axis (1, 0) with symmetric limits. A width of 50 gives -270 to 270.
			world.physicsWorld.createPrismaticJoint(body, world.bricks[0].body, 1f, 0, -295 + width / 2, 295 - width / 2);
		}
	}

	/**
	 * Draws both sprites of the panel
	 */
	@Override
	public final void update()
	{
		// Both sprites are drawn with their own depths, so the overlay at 375 sits over the body
		// sprite at 119.
		SceneRenderer.batchSprites(depths, parts, 2, 2);
	}

	/**
	 * Sets up the brick so that it will be displayed on the screen
	 */
	@Override
	protected final void init()
	{
		super.init();

		friction = 2.0f;

		scaled = false;
		enabled = false;
		movable = false;
		expiring = false;
		paused = true;

		layer = 119;

		//Let the selected level style the brick, otherwise use a default tint
		if (LevelManager.selectedTile != null)
		{
			LevelManager.selectedTile.buildSprite(this);
		}
		else
		{
			red = 200;
			green = 150;
			blue = 150;
		}
	}

	/**
	 * Manually updates the second sprite, since it is not bound to the body
	 *
	 * @param posX New horizontal position of the brick
	 * @param posY New vertical position of the brick
	 */
	@Override
	public final void moveToKeepingAngle(final float posX, final float posY)
	{
		// The overlay is not bound to the body, so it has to follow every move by hand.
		super.moveToKeepingAngle(posX, posY);
		parts[1].setTransform(offsetX + posX, offsetY + posY, horizontal ? 0 : 90);
	}

	/**
	 * Manually updates the second sprite, since it is not bound to the body
	 *
	 * @param posX New horizontal position of the brick
	 * @param posY New vertical position of the brick
	 * @param orientation New orientation of the brick
	 */
	@Override
	public final void moveTo(final float posX, final float posY, final float orientation)
	{
		super.moveTo(posX, posY, orientation);
		parts[1].setTransform(posX + offsetX, posY + offsetY, horizontal ? 0 : 90);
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
