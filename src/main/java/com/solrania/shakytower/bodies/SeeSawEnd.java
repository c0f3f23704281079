/*
 * End piece of a SeeSaw, sized by side, kept unscaled, disabled and immovable on layer 314; it
 * ignores frame updates.
 */
package com.solrania.shakytower.bodies;

import com.solrania.shakytower.bricks.BrickBase;

final class SeeSawEnd extends BrickBase {
	
	final SeeSaw seeSaw;
	
	public SeeSawEnd(SeeSaw seeSaw, float side) {
		super(side, true);
		this.seeSaw = seeSaw;
		
		this.scaled = false;
		this.enabled = false;
		this.movable = false;
		this.layer = 314;
	}
	
	@Override
	public final void setFrame(int f) { }
}
