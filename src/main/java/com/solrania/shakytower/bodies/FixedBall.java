/*
 * Frozen, unscaled, disabled, paused brick of density 2 on layer 317, marked FIXED_BALL in init.
 * It uses the selected tile's sprite, or falls back to a brown tint when no tile is selected.
 */
package com.solrania.shakytower.bodies;

import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.game.LevelManager;

public final class FixedBall extends BrickBase {

	public FixedBall(float radius) {
		super(radius, false);
		this.layer = 317;
	}
	
	@Override
	public final void setFrame(int f) { }
	
	@Override
	protected final void init() {
		super.init();
		this.density = 2;		
		// disable
		this.scaled = false;
		this.enabled = false;
		this.expiring = false;
		this.paused = true;
		
		// Set after super.init() so this state replaces the base one.
		this.state = BrickType.FIXED_BALL;

		if (LevelManager.selectedTile != null) {
			LevelManager.selectedTile.buildSprite(this);
		} else {
			this.red = 92;
			this.green = 51;
			this.blue = 23;
		}
	}
}
