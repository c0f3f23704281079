package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.shakytower.bricks.BrickBase;

/**
 * Brick that is pushed sideways and turns around once near the edge or when stuck
 */
public final class ShuttleBlock extends BrickBase
{
	private boolean turning = false;
	private int sideTimer = 0;
	private int stuckTimer = 0;
	private float speed3;
	private boolean startRight;
	private boolean fastMode;

	/**
	 * Creates a shuttle brick
	 *
	 * @param width Width of the brick
	 * @param height Height of the brick
	 * @param moveRight The initial direction of the brick
	 */
	public ShuttleBlock(final float width, final float height, final boolean moveRight)
	{
		super(width, height, true);

		layer = 288;
		scaled = false;
		sprite.setVisible(moveRight);
		// The sign of the push is the opposite of what moveRight suggests. Turning flips it once.
		speed3 = moveRight ? -110 : 110;
		startRight = moveRight;

		//One in three shuttles skips the edge check and only turns when stuck
		fastMode = FastMath.nextInt(3) == 0;
	}

	/**
	 * Pushes the shuttle and turns it around when needed
	 *
	 * @param frame Ticks
	 */
	@Override
	public final void setFrame(final int frame)
	{
		super.setFrame(frame);
		sideTimer += frame;

		// Moving less than one unit in a tick counts as stuck. Any larger move resets the count.
		if (FastMath.abs(deltaX) < 1f)
		{
			stuckTimer += frame;
		}
		else
		{
			stuckTimer = 0;
		}

		//Push harder when stuck
		float factor = stuckTimer > 500 ? 10 : 2;

		//Turn around once when the shuttle passes the edge limit or is stuck
		if (sideTimer > 50 && !turning)
		{
			if ((!fastMode && ((!startRight && sprite.centerX + sprite.sizeX / 2 > 3) ||
				(startRight && sprite.centerX - sprite.sizeX / 2 < -3))) || stuckTimer > 300)
			{
				turning = true;
				sprite.setVisible(!startRight);
				speed3 = -speed3;
			}
		}

		//Stronger vertical push while below the threshold height
		final float gravity = targetY < SceneRenderer.orthoBottom + 20.0f + sprite.sizeY / 2 ? 420 : 210;

		//Apply the force to move the shuttle in the current direction
		body.applyImpulseAtCenter(speed3 * factor, gravity);
	}

	@Override
	protected final void init()
	{
		super.init();
		friction = 1.0f;
		hidden = true;
		density = 0.1f;
		enabled = false;
	}
}
