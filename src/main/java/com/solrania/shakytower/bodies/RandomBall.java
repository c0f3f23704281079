/*
 * A round ball brick drawn at layer 114 with type BALL, optionally given a random colour.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FastMath;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;

public final class RandomBall extends BrickBase {

	/**
	 *
	 * @param radius
	 * @param randColor
	 */
	public RandomBall(final float radius, final boolean randColor) {
		super(radius, true);

		if (randColor) {
			// Channels normally start at 100, which keeps colours light; when nextInt(5) returns 0
			// the floor drops to 0, so dark colours can appear.
			int floor = 100;
			if (FastMath.nextInt(5) == 0) {
				floor = 0;
			}
			red = FastMath.nextIntInRange(floor, 255);
			green = FastMath.nextIntInRange(floor, 255);
			blue = FastMath.nextIntInRange(floor, 255);
			alpha = FastMath.nextIntInRange(150, 230);

			setColor(red, green, blue, alpha);
		}
	}

	@Override
	protected final void init() {
		super.init();
		layer = 114;

		state = BrickType.BALL;
	}
}
