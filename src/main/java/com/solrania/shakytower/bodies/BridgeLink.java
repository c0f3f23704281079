/*
 * Hidden, immovable, disabled link brick of a ChainBridge on layer 317, tinted a fixed blue-grey
 * after base initialisation; it ignores frame updates.
 */
package com.solrania.shakytower.bodies;

import com.solrania.shakytower.bricks.BrickBase;

final class BridgeLink extends BrickBase {
	
	final ChainBridge bridge;

	public BridgeLink(ChainBridge bridge, float width) {
		super(width, true);
		this.bridge = bridge;

		this.scaled = false;
		this.enabled = false;
		this.movable = false;
		this.hidden = true;
		this.layer = 317;
	}
	
	@Override
	protected final void init() {
		super.init();
		// Set after super.init() so these values replace whatever tint the base initialisation
		// left.
		this.red = 100;
		this.green = 100;
		this.blue = 130;
	}
	
	@Override
	public final void setFrame(int f) { }

}
