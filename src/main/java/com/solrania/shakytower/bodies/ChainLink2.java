/*
 * Link brick of a Chain: unscaled, disabled, immovable, non-expiring and paused on layer 314, not
 * visible, with startFrame copied from its layer and quad pointing at its own sprite; it ignores
 * frame updates.
 */
package com.solrania.shakytower.bodies;

import com.solrania.shakytower.bricks.BrickBase;

final class ChainLink2 extends BrickBase {
	
	final Chain chain;
	
	public ChainLink2(Chain chain, float size) {
		super(size, true);
		this.chain = chain;
		
		this.scaled = false;
		this.enabled = false;
		this.movable = false;
		this.expiring = false;
		this.paused = true;
		this.layer = 314;
		
		this.visible = false;
		this.startFrame = this.layer;
		this.quad = this.sprite;
	}
	
	@Override
	public final void setFrame(int f) { }

}
