/*
 * Frozen end block of a ChainBridge: it stays unscaled, disabled and paused on layer 119, ignores
 * frame updates, and takes its sprite from the selected level tile when one exists.
 */
package com.solrania.shakytower.bodies;

import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.game.LevelManager;

final class BridgeAnchor extends BrickBase {

	final ChainBridge bridge;

	public BridgeAnchor(ChainBridge bridge, float width, float height) {
		super(width, height, false);
		this.bridge = bridge;
		
		this.scaled = false;
		this.enabled = false;
		this.layer = 119;
		this.paused = true;
	}
	
	@Override
	public final void setFrame(int f) { }
	
	@Override
	protected final void init() {
		super.init();
		// With no selected tile, the sprite built by the base class is kept.
		if (LevelManager.selectedTile != null) {
			LevelManager.selectedTile.buildSprite(this);
		}
	}

}
