/*
 * A bob brick that keeps a reference to its Pendulum, stays static and unscaled, and takes the
 * selected tile's look when one is set. It overrides setFrame to skip the parent's per-frame work,
 * so it moves only through the fixed joint its pendulum creates.
 */
package com.solrania.shakytower.bodies;

import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.game.LevelManager;

final class PendulumBob extends BrickBase {

	final Pendulum pendulum;

	/**
	 * Create a pendulum bob.
	 *
	 * @param pendulum
	 * @param width
	 * @param height
	 */
	public PendulumBob(final Pendulum pendulum, final float width, final float height) {
		super(width, height, true);
		this.pendulum = pendulum;

		scaled = false;
		enabled = false;
		movable = false;

		layer = 119;
	}

	@Override
	protected final void init() {
		super.init();

		if (LevelManager.selectedTile != null) {
			LevelManager.selectedTile.buildSprite(this);
		}
	}

	@Override
	public final void setFrame(final int gameTimer) {
		//do nothing here.
	}
}
