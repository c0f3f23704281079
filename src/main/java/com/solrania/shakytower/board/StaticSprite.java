package com.solrania.shakytower.board;

import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;

/**
 * A static image drawn behind those things that are to move
 */
public final class StaticSprite extends Sprite {
	public TrailSegment sprite;
	
	/**
	 * Constructor for the background
	 */
	public StaticSprite(float y, float width, float height, int graphicId) {
		// Hidden and never moved; startFrame holds the graphic id, not a frame number.
		visible = false;
		quad = sprite = new TrailSegment(0f, y, width, height);
		sprite.clipped = false;
		startFrame = graphicId;
	}
	
	@Override
	public final void update() {
	}
	
	@Override
	public final void setFrame(int frameNum) {
	}
}
