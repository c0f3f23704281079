/*
 * Plain brick built from a size or a quad, with true passed to the base. It forces its layer to 95
 * after each base frame update.
 */
package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;

public final class Pebble extends BrickBase {

	public Pebble(float width, float height) {
		super(width, height, true);
	}

	public Pebble(Trail area) {
		super(area, true);
	}
	
	@Override
	public final void setFrame(int f) {
		super.setFrame(f);
		// Assigned after super.setFrame so it replaces any layer the base sets.
		this.layer = 95;
	}
}
