/*
 * Two equal half-width panels sit side by side at height distance and are drawn together in one
 * batch, with one id per panel.
 */
package com.solrania.shakytower.board;

import static com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer.batchSprites;

import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;

/**
 * A rectangle with two paired panels
 */
public final class PairedPanel extends Sprite {
	private TrailSegment[] sprites = new TrailSegment[2];
	private int[] spriteIds = { 376, 377 };
	
	/**
	 * Construct the paired panels
	 */
	public PairedPanel(float distance, float width) {
		// The centres sit at ±(width/4 - 1), so the halves overlap by 2 units in the middle; width
		// 100 gives spans -49..1 and -1..49.
		sprites[0] = new TrailSegment(-width/4f + 1f,
				distance, width/2f, 46f);
		sprites[1] = new TrailSegment(width/4f - 1f,
				distance, width/2f, 46f);
	}
	
	/**
	 * Draw both panels
	 */
	@Override
	public final void update() {
		batchSprites(spriteIds, sprites, 2, 0);
	}
	
	/**
	 * Unused method
	 */
	@Override
	public final void setFrame(int frameNum) {
	}
}
