package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.game.LevelManager;

/**
 * Single segment of a segment ring
 */
final class RingSegment extends BrickBase
{
	final SegmentRing owner;

	/**
	 * Initializes a segment with the given shape and rotation
	 */
	public RingSegment(final SegmentRing parent, final Trail shape, final float z)
	{
		super(shape, true);

		owner = parent;
		scaled = false;
		expiring = false;
		enabled = false;
		movable = false;
		layer = 119;
		// The rotation handed in by the ring is stored in wobble.
		wobble = z;
	}

	/**
	 * Not used
	 *
	 * @param frame ticks since last frame
	 */
	@Override
	public final void setFrame(final int frame)
	{
	}

	/**
	 * Lets the selected level style the segment
	 */
	@Override
	protected final void init()
	{
		super.init();

		// Without a selected level the segment keeps the base colour.
		if (LevelManager.selectedTile != null)
		{
			LevelManager.selectedTile.buildSprite(this);
		}
	}
}
