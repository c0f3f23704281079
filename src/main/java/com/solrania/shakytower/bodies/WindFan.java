/*
 * A fan brick that each frame pushes dynamic, selectable bricks inside a wind column above it
 * (positive speed) or below it (negative speed). Balloons in the column get their impulseScale set
 * instead of a direct push. It also blinks its blade sprite and, while in view, scatters tracer
 * sprites through the column using a shared random table. The base sprite, blade sprite and
 * tracers are drawn together in one batch.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;

/**
 * A fan that can move things in its path
 *
 */
public final class WindFan extends BrickBase {

	/**
	 * Blade sprite, toggled for animating
	 */
	private final TrailSegment fanSprite;

	/**
	 * Fan sprites followed by tracer segments within the wind area
	 */
	private final TrailSegment[] particles2;

	/**
	 * Layer for each entry of particles2, index for index.
	 */
	private int[] particleIds;

	private final BrickTower world;

	private final float left;
	private final float right;
	private final float bottom;
	private final float top;
	private final float top2;
	private final float speed;

	private int elapsed4 = 0;
	private int interval = 50;

	private float direction;

	private float minX;
	private float maxX;


	/**
	 * Create a fan capable of moving objects
	 *
	 * @param x
	 * @param y
	 * @param width
	 * @param height
	 * @param speed
	 * @param world
	 */
	public WindFan(float x, float y, float width, float height, float speed, BrickTower world) {
		super(width, height, false);

		direction = speed > 0 ? 1 : -1;

		scaled = false;
		this.enabled = false;
		expiring = false;
		paused = true;

		this.world = world;

		layer = 315;

		// Column bounds: with x 0, y 0, width 40, height 10 and speed 30 the column spans y 5 to
		// 35. With speed -30 it spans -35 to -5, and top is 5, the fan's upper edge.
		left = (x - width / 2);
		right = (width / 2 + x);
		if (speed > 0) {
			bottom = height / 2 + y;
			top2 = bottom + speed;
			top = top2;
		}
		else {
			top2 = y - height / 2;
			bottom = top2 + speed;
			top = top2 + height;
		}

		this.speed = speed;

		fanSprite = new TrailSegment(width, 0.38f * height);

		sprite.setFlipped(false);

		fanSprite.setLocked(speed < 0);
		sprite.setLocked(speed < 0);

		// One tracer per 4 units of width, clamped to 3..15: width 40 gives 10 tracers and 12
		// slots once the two fan sprites are added.
		int count = (int) (width/4);
		if (count > 15) {
			count = 15;
		}
		if (count < 3) {
			count = 3;
		}

		particles2 = new TrailSegment[count + 2];

		count += 2; //first two slots hold the fan sprites

		particleIds = new int[count];

		particles2[0] = (TrailSegment) sprite;
		particleIds[0] = layer;
		particles2[1] = fanSprite;
		particleIds[1] = 316;

		for (int c = 2; c < particles2.length; ++c) {
			particles2[c] = new TrailSegment(1f, 1f);
			particleIds[c] = 108;
		}

		// Tracer x range, inset 2 units from each side of the fan; update also uses it to skip
		// work when the fan is off screen.
		minX = x - width/2 + 2;
		maxX = width/2 + x - 2;
	}

	@Override
	public final void moveToKeepingAngle(final float x, final float y) {
		super.moveToKeepingAngle(x, y);
		fanSprite.moveTo(x, y + 0.46f * sprite.sizeY * direction);
	}

	@Override
	public final void moveTo(final float x, final float y, final float angle) {
		super.moveTo(x, y, angle);
		fanSprite.moveTo(x, y + 0.46f * sprite.sizeY * direction);
	}

	@Override
	public final void setFrame(final int gameTime) {
		super.setFrame(gameTime);
		final int brickCount = world.brickCount;
		final BrickBase[] entities = world.bricks;

		final float left = this.left; //caching the values here
		final float right = this.right;
		final float bottom = this.bottom;
		final float top2 = this.top2;

		final float speed2 = speed < 0 ? -speed : speed;
		final float direction2 = direction;

		BrickBase ent;

		//Skip the first brick
		for (int c = 1; c < brickCount; ++c) {
			ent = entities[c];
			if (ent.targetX < left || ent.targetX > right || ent.targetY < bottom || ent.targetY > top2) {
				continue;
			}

			if (ent.dynamic && ent.selectable) {
				// In both directions speed2 + bottom equals top2, so the push is (top2 - y) *
				// gameTime * 2 in the fan's direction. It is zero at top2; with top2 35, y 20 and
				// gameTime 16 it is 15 * 32 = 480.
				final float yVel = ((speed2 - ent.targetY) + bottom) * gameTime * 2.0f * direction2;
				// Balloons get their vertical impulse scaled rather than a direct push; the value
				// holds until the balloon's next setFrame resets it.
				if (ent.state == BrickType.BALLOON) {
					((Balloon) ent).impulseScale = speed < 0 ? -0.5f : 2.5f;
				}
				else {
					ent.body.applyImpulseAtCenter(0, yVel);
				}
			}
		}

		elapsed4 += gameTime;

		if (elapsed4 >= interval) {
			fanSprite.toggleVisible();
			// Subtracting the interval keeps the leftover time, so blinking stays regular with
			// uneven frame times.
			elapsed4 -= interval;
		}
	}

	@Override
	public final void update() {
		// Skips tracer work when the fan's x range is outside the view or the view starts above
		// the column's top.
		if (SceneRenderer.viewMinX > maxX || SceneRenderer.viewMaxX < minX || SceneRenderer.viewMinY > top) {
			return;
		}

		//Update tracers and submit them for rendering!
		final float[] table = FastMath.randomTable;
		final int count = particles2.length;

		final float hiVel = speed > 0 ? speed : -speed;

		final float drop1 = hiVel - 5;
		final float drop2 = hiVel - 4;

		final float range = maxX - minX;
		final float baseY = bottom;
		final float baseX = minX;

		//update positions
		TrailSegment part = null;
		float xS = 0;
		float xEnd = 0;

		int idx = 0;
		float w, h, posY, xt;

		for (int c = 2; c < count; ++c) {
			part = particles2[c];

			idx = FastMath.randomIndex;
			// Five consecutive entries are read from idx; resetting at 24995 keeps the last read
			// at index 24998 or below.
			if (idx >= 24995) {
				idx = 0;
			}

			// w is the tracer's offset above bottom and h its height, scaled by table entries from
			// hiVel minus 5 and hiVel minus 4.
			w = table[idx++] * drop1;
			h = 1 + table[idx++] * (drop2 - w);
			xS = 1 + table[idx++] * 2;
			xEnd = baseX + table[idx++] * range;

			posY = baseY + w + 0.5f * h;
			// Alpha is 20 plus 21 times a table entry, truncated.
			xt = (int) (20 + 21*table[idx]);

			part.setSize(xS, h);
			part.moveTo(xEnd, posY);
			part.setAlpha((int) xt);

			// Stores the advanced index so the next tracer, and any other user of the shared
			// table, reads fresh entries.
			FastMath.randomIndex = ++idx;
		}

		// The batch count covers the two fan sprites in slots 0 and 1 plus every tracer.
		SceneRenderer.batchSprites(particleIds, particles2, count, 2);

	}
}
