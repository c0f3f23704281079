package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;

final class BalloonAnchor extends BrickBase {

	final Balloon owner;
	private Balloon balloon;

	/**
	 * Create an attachment point for a balloon.
	 *
	 * @param owner which balloon it is assigned to
	 * @param parent
	 * @param width
	 * @param height
	 */
	public BalloonAnchor(final Balloon owner, final float width, final float height, Balloon parent) {
		// Trapezoid that is full width at the top and one fifth at the bottom: width 20 gives a
		// top edge from -10 to 10 and a bottom edge from -2 to 2.
		super(new Trail(-width/2, height/2, width/2, height/2, -width/10f, -height/2, width/10f, -height/2), true);
		this.owner = owner;
		layer = 119;
		balloon = parent;
	}

	@Override
	protected final void init() {
		super.init();

		friction = 0.1f;
		density = 0f;
		restitution = 0.1f;
		collidable = false;
		enabled = false;
		selectable = false;
	}

	/**
	 * Empty, so the anchor is never drawn.
	 */
	@Override
	public final void update() {
		//nothing drawn for the anchor itself
	}

	@Override
	public final void restore() {
		super.restore();
		// Restoring the anchor restores its balloon, and Balloon.restore only calls back while the
		// anchor is not hit.
		balloon.restore();
	}
}
