package com.solrania.shakytower.bodies;

import com.solrania.core.animation.FastMath;
import com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer;
import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.core.physics.box2dwrappers.PhysicsBody;
import com.solrania.shakytower.BrickTower;
import com.solrania.shakytower.bricks.BrickBase;

/**
 * Ring of segments joined to each other around a centre point
 */
public final class SegmentRing extends BrickBase
{
	/**
	 * Initializes a ring of the given segments and radius
	 *
	 * @param posX Horizontal position of the ring center
	 * @param posY Vertical position of the ring center
	 * @param radius The radius of the ring
	 * @param segments number of segments to add around the ring
	 * @param thickness the width of the ring shapes
	 * @param world the world to add the bodies to
	 */
	public SegmentRing(final float posX, final float posY, final float radius, final int segments, final float thickness, final BrickTower world)
	{
		// The holder itself is only 5 by 5. The visible ring is made of RingSegment bricks.
		super(5, 5, true);

		scaled = false;
		enabled = false;
		movable = false;
		expiring = false;
		layer = 119;

		// Segment centres sit half a thickness inside the outer radius.
		final float rad = radius - thickness / 2;
		final float spread = 360f / segments;
		PhysicsBody next;
		PhysicsBody current = next = body;

		// Arc lengths at the centre line and the outer edge. With radius 100, thickness 20 and 8
		// segments, these are about 70.7 and 78.5, so the offset is about 3.9.
		final float innerArc = (float) (2 * Math.PI * rad / segments);
		final float outerArc = (float) (2 * Math.PI * radius / segments);
		final float offset = (outerArc - innerArc) / 2f;

		//Trapezoid whose outer edge spans the outer arc of a segment
		final Trail ring = new Trail(-innerArc / 2 - offset, thickness / 2, innerArc / 2 + offset, thickness / 2, -innerArc /
																				2, -thickness / 2,
							innerArc / 2, -thickness / 2);

		for (int x = 0; x < segments; x++)
		{
			//Place the segment on the ring at its angle
			final float shiftX = FastMath.cosDeg(x * spread) * rad;
			final float shiftY = FastMath.sinDeg(x * spread) * rad;
			// Turning by the angle less 90 degrees lays each trapezoid tangent to the ring.
			final RingSegment body = new RingSegment(this, ring, (x * spread) - 90);
			world.addBrick(body, shiftX + posX, shiftY + posY);
			SceneRenderer.insertEntity(body);

			if (x == 0)
			{
				// Keeps the first segment so it can be joined to the last one after the loop.
				next = body.body;
			}

			// The first segment is joined to the holder's own body, which is skipped when that
			// body is null.
			if (current != null)
			{
				world.physicsWorld.createFixedJoint(body.body, current);
			}

			current = body.body;
		}

		//Close the ring by joining the first and last segments
		world.physicsWorld.createFixedJoint(next, current);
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
