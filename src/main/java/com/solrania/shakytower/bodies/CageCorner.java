package com.solrania.shakytower.bodies;

import com.solrania.shakytower.bricks.BrickBase;

/**
 * Corner piece of size 5 belonging to a Cage; restoring it restores that cage.
 */
final class CageCorner extends BrickBase {

	final Cage owner;

	private final Cage cage;

	/**
	 * Create a corner piece to the owning cage.
	 *
	 * @param owner
	 * @param cage
	 */
	public CageCorner(final Cage owner, final Cage cage) {
		super(5, true);
		this.owner = owner;
		enabled = false;
		layer = 314;

		this.cage = cage;
	}

	@Override
	public final void restore() {
		super.restore();
		cage.restore();
	}
}
