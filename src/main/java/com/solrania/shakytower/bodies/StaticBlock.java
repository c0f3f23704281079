package com.solrania.shakytower.bodies;

import com.solrania.core.graphics.opengl2d.trail.Trail;
import com.solrania.shakytower.bricks.BrickBase;
import com.solrania.shakytower.bricks.BrickType;
import com.solrania.shakytower.game.LevelManager;

public final class StaticBlock extends BrickBase {

	/**
	 * Creates a rectangular <code>StaticBlock</code> by specifying its width 
	 * and height.
	 */
	public StaticBlock(float width, float height) {
		super(width, height, false);
		// The constructors call this right after the base brick is built.
		releaseBody();
	}

	/**
	 * Creates a free-form <code>StaticBlock</code> from a precise quad.
	 * 
	 * @param area precise vertices for this block
	 */
	public StaticBlock(Trail area) {
		super(area, false);
		releaseBody();
	}
	
	@Override
	public final void setFrame(int f) { }
	
	@Override
	protected final void init() {
		super.init();
		this.layer = 119;
		this.density = 2;		
		// disable
		this.scaled = false;
		this.enabled = false;
		this.expiring = false;
		this.paused = true;
		
		// The FIXED state marks this brick as static level geometry. The color falls back to grey
		// 130 when no tile is selected.
		this.state = BrickType.FIXED;

		if (LevelManager.selectedTile != null) {
			LevelManager.selectedTile.buildSprite(this);
		} else {
			this.red = 130;
			this.green = 130;
			this.blue = 130;
		}
	}
	
	/**
	 * Hides the brick, copies the current layer into startFrame and uses the sprite as the quad.
	 */
	private void releaseBody() {		
		this.visible = false;
		this.startFrame = this.layer;
		this.quad = this.sprite;
	}
}
