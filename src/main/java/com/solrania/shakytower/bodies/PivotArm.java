package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.game.LevelManager;

/**
 * Tapered arm carrying the plate of a pivot block
 */
final class PivotArm extends BrickBase
{
	final PivotPlate owner;

	/**
	 * Initializes an arm of the given size
	 */
	public PivotArm(final PivotPlate parent, final float width, final float height)
	{
		// The arm narrows from half its width at the bottom to a fifth at the top.
		super(new Trail(-width / 5, height / 2, width / 5, height / 2,
				-width / 2,
				-height / 2, width / 2, -height / 2), false);

		owner = parent;
		scaled = false;
		enabled = false;
		paused = true;
		// Same layer as the plate, so both draw together.
		layer = 119;
	}

	/**
	 * Lets the selected level style the arm
	 */
	@Override
	protected final void init()
	{
		super.init();

		// Without a selected level the arm keeps the base colour.
		if (LevelManager.selectedTile != null)
		{
			LevelManager.selectedTile.buildSprite(this);
		}
	}

	/**
	 * Not used
	 *
	 * @param frame elapsed frames
	 */
	@Override
	public final void setFrame(final int frame)
	{
	}
}
