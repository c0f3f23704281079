package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;

/**
 * Normal brick whose start frame switches at random intervals
 */
public final class RandomSpinner extends BrickBase
{
	private int timer = 0;
	/**
	 * The first cycle has a 2500 floor, and the first phase lasts only 60 ticks.
	 */
	private int cycleTime = FastMath.nextInt(2500) + 2500;
	private int phaseTime = 60;

	/**
	 * Creates a rectangular brick
	 *
	 * @param width Width of the brick
	 * @param height Height of the brick
	 */
	public RandomSpinner(final float width, final float height)
	{
		super(width, height, true);
		// Runs after the super constructor, so startFrame takes whatever layer holds at this
		// point.
		releaseBody();
	}

	/**
	 * Creates a brick from the given shape
	 *
	 * @param shape The shape being used
	 */
	public RandomSpinner(final Trail shape)
	{
		super(shape, true);
		releaseBody();
	}

	/**
	 * Sets the layer, white colour and normal brick type
	 */
	@Override
	protected final void init()
	{
		super.init();
		layer = 95;
		red = 255;
		green = 255;
		blue = 255;
		state = BrickType.NORMAL;
	}

	private void releaseBody()
	{
		visible = false;
		startFrame = layer;
		quad = sprite;
	}

	/**
	 * Switches the start frame once the current phase or cycle has run out
	 *
	 * @param frame Ticks
	 */
	@Override
	public final void setFrame(final int frame)
	{
		super.setFrame(frame);

		// The timers only advance once the brick has a body in the world.
		if (body != null)
		{
			timer += frame;

			// The phase check runs before the cycle check, so on the tick a cycle wraps the frame
			// ends at 360.
			if (timer > phaseTime)
			{
				startFrame = 95;
			}

			if (timer > cycleTime)
			{
				// Subtracting instead of zeroing keeps the overshoot, so cycle lengths do not
				// drift with frame size.
				timer -= cycleTime;

				// In nine of ten cycles the phase is short (125 floor). Only when nextInt(10)
				// returns 0 is it long (1250 floor).
				if (FastMath.nextInt(10) != 0)
				{
					phaseTime = FastMath.nextInt(125) + 125;
					cycleTime = FastMath.nextInt(3500) + 3500;
				}
				else
				{
					phaseTime = FastMath.nextInt(2000) + 1250;
					cycleTime = FastMath.nextInt(3000) + 4500;
				}

				startFrame = 360;
			}
		}
	}
}
