package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;

/**
 * Bouncy rubber brick whose layer switches at random intervals
 */
public final class RubberBlock extends BrickBase
{
	private int timer = 0;
	/**
	 * The first cycle is 1000 to 2999 ticks and the phase 1000 to 2499, so a phase can outlast its
	 * cycle.
	 */
	private int cycleTime = FastMath.nextInt(2000) + 1000;
	private int phaseTime = FastMath.nextInt(1500) + 1000;

	/**
	 * Creates a rectangular rubber brick
	 *
	 * @param width Width of the brick
	 * @param height Height of the brick
	 */
	public RubberBlock(final float width, final float height)
	{
		super(width, height, true);
	}

	/**
	 * Creates a rubber brick from the given shape
	 *
	 * @param shape The shape being used
	 */
	public RubberBlock(final Trail shape)
	{
		super(shape, true);
	}

	/**
	 * Sets the rubber physics attributes, layer and brick type
	 */
	@Override
	protected final void init()
	{
		super.init();
		// Set after super.init so the rubber values replace the base ones.
		restitution = 0.95f;
		friction = 1.5f;

		layer = 99;
		state = BrickType.RUBBER;
	}

	/**
	 * Switches the layer once the current phase or cycle has run out
	 *
	 * @param frame Ticks
	 */
	@Override
	public final void setFrame(final int frame)
	{
		super.setFrame(frame);

		// The timers only advance once the brick has a body.
		if (body != null)
		{
			timer += frame;

			if (timer > phaseTime)
			{
				layer = 99;
			}

			if (timer > cycleTime)
			{
				// The overshoot is kept so cycle lengths do not drift with frame size.
				timer -= cycleTime;
				phaseTime = FastMath.nextInt(1500) + 1000;
				cycleTime = FastMath.nextInt(4000) + 2500;
				// Each new cycle starts on layer 359 and drops back to 99 once the phase time has
				// passed.
				layer = 359;
			}
		}
	}
}
