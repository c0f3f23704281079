package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;

/**
 * Small shard brick with a randomly shaped quadrilateral outline
 */
public final class RandomShard extends BrickBase
{
	/**
	 * Creates a shard with random corner offsets
	 */
	public RandomShard()
	{
		// Every corner sits at least 1.5 from the centre on both axes and moves out by a random
		// amount up to 3.
		super(new Trail(-1.5f - FastMath.nextFloatInRange(0f, 3f), 1.5f + FastMath.nextFloatInRange(0f, 3f),
								1.5f + FastMath.nextFloatInRange(0f, 3f),
								1.5f + FastMath.nextFloatInRange(0f, 3f), -1.5f - FastMath.nextFloatInRange(0f, 3f),
								-1.5f - FastMath.nextFloatInRange(0f, 3f),
								1.5f + FastMath.nextFloatInRange(0f, 3f), -1.5f - FastMath.nextFloatInRange(0f, 3f)),
				true);

		layer = 96;
		scaled = false;
	}

	/**
	 * Sets a high friction
	 */
	@Override
	protected final void init()
	{
		super.init();
		// Set after super.init so the high friction is not replaced by the base value.
		friction = 30.0f;
	}

	/**
	 * Not used
	 *
	 * @param frame Ticks
	 */
	@Override
	public final void setFrame(final int frame)
	{
	}
}
