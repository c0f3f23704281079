package com.solrania.shakytower.board;

import static com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer.batchSprite;

import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;

/**
 * A rectangle with a grid in it
 */
public final class SpriteGrid extends Sprite {
	private final TrailSegment[] cells;
	private final float centerX, centerY, halfWidth, halfHeight;
	
	/**
	 * Construct the panel grid reference
	 */
	public SpriteGrid(float centerX, float centerY,
			float width, float height) {
		// store basic reference data
		this.centerX = centerX;
		this.centerY = centerY;
		
		// determine the grid dimensions
		int widthBlocks, heightBlocks;
		// Up to 50 stays one cell; above that, cells are at most 40 wide: width 100 gives 3 cells
		// of 33.3, width 51 gives 2 of 25.5.
		if (width <= 50)
			widthBlocks = 1;
		else
			widthBlocks = (int)Math.ceil(width/40f);
		if (height <= 50)
			heightBlocks = 1;
		else
			heightBlocks = (int)Math.ceil(height/40f);
		float dx = width/(float)widthBlocks;
		float dy = height/(float)heightBlocks;
		
		// start building and positioning cells
		halfWidth = width/2f;
		halfHeight = height/2f;
		// Starts at the first cell's centre, half a cell in from the edge.
		float x = centerX - halfWidth + dx/2f;
		float y = centerY - halfHeight + dy/2f;
		cells = new TrailSegment[widthBlocks*heightBlocks];
		for (int i = 0; i < widthBlocks; i++)
			for (int j = 0; j < heightBlocks; j++) {
				// Column-major index: all rows of column i are stored together.
				final int target = heightBlocks*i + j;
				// Cells are .3 larger than their spacing, so neighbours overlap slightly.
				cells[target] = new TrailSegment(.3f + dx, .3f + dy);
				cells[target].setColor(200, 200, 200);
				cells[target].setAlpha(60);
				cells[target].moveTo(x+dx*i, y+dy*j);
			}
	}
	
	/**
	 * Each frame
	 */
	@Override
	public final void update() {
		for (TrailSegment target : cells)
			batchSprite(110, target, 2);
	}
	
	/**
	 * Unused method
	 */
	@Override
	public final void setFrame(int frameNum) {
	}
	
	/**
	 * Whether the point lies inside the grid
	 */
	public final boolean contains(int x, int y) {
		// Strict bounds: points on the edge count as outside.
		return centerY - halfHeight < y && y < centerY + halfHeight
				&& centerX - halfWidth < x && x < centerX + halfWidth;
	}
}
