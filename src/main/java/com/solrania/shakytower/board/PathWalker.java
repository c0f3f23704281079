/*
 * Moves a small sprite along the edges of a shared board grid, covering one edge for each unit of
 * progress. The constructor picks a starting edge through pickNewPath. Each setFrame advances
 * progress, and at the end of an edge the walker carries on or turns onto an open neighbouring
 * edge, or restarts through pickNewPath at a dead end. It then dims the sprite where the edge's
 * link code covers the current point, and maps row, column and progress through the static deltas
 * and origin to a screen position.
 */
package com.solrania.shakytower.board;

import static com.solrania.core.graphics.opengl2d.skeleton.SceneRenderer.batchSprite;

import com.solrania.core.graphics.opengl2d.trail.TrailSegment;
import com.solrania.core.graphics.opengl2d.skeleton.Sprite;
import com.solrania.core.animation.FastMath;
import com.solrania.shakytower.scenario.events.LevelScene;

/**
 * A sprite class only (not a graphical block)
 */
public final class PathWalker extends Sprite {
	/**
	 * Shared by every walker: the screen size of one grid step and where grid offset zero lands.
	 * Only setFrame reads them.
	 */
	public static float
			deltaX, deltaY, originX, originY;
	private final static Board map = new Board();
	private final TrailSegment sprite = LevelScene.inputBuffer.obtain(2f, 2f);
	private boolean horizontal = true;
	private int direction = 1, row, column;
	private float progress = 0f, speed6;
	
	public PathWalker() {
		sprite.setAlpha(200);
		sprite.blended = false;
		pickNewPath();
	}
	
	/**
	 * Find a new configuration endpoint, given that we just
	 * traveled to an endpoint
	 */
	private void pickNewPath() {
		while (true) {
			horizontal = FastMath.nextBoolean();
			direction = FastMath.nextBoolean() ? 1 : -1;
			// 25 of 52 draws start on row 0 or 12, 25 on column 0 or 18, and one each on the two
			// fixed tiles near the centre.
			int x = FastMath.nextInt(52);
			if (x < 25) {
				if (FastMath.nextBoolean()) {
					row = 0;
					direction = 1;
				} else {
					row = 12;
					direction = -1;
				}
				column = FastMath.nextIntInRange(0, 18);
			} else if (x < 50) {
				row = FastMath.nextIntInRange(0, 12);
				if (FastMath.nextBoolean()) {
					column = 0;
					direction = -1;
				} else {
					column = 18;
					direction = 1;
				}
			} else if (x < 51) { // 1
				row = 7;
				column = 9;
				horizontal = true;
				direction = -1;
			} else if (x < 52) { // 1
				row = 6;
				column = 9;
				horizontal = false;
				direction = -1;
			}
			// Progress per frame unit, so one edge takes 200 to 1000 frame units.
			speed6 = FastMath.nextFloatInRange(.001f, .005f);
			// A start is kept only if its tile is open along the chosen axis; otherwise the loop
			// draws again.
			if (horizontal)
				if (!map.tiles[row][column].northOpen)
					continue;
				else
					;
			else if (!map.tiles[row][column].eastOpen)
				continue;
			break;
		}
	}
	
	/**
	 * Draw the walker sprite
	 */
	@Override
	public final void update() {
		batchSprite(113, sprite, 2);
	}
	
	@Override
	public final void setFrame(int frame) {
		// march along the progress line
		progress += speed6*frame;
		boolean t = false;
		// at the end of a segment, choose where to continue
		if (progress > 1f) {
			// Subtracting 1 keeps the overshoot, so a large frame step carries on into the next
			// edge.
			progress -= 1f;
			if (horizontal) {
				if (direction == 1) {
					// The guard proves at least one of the three moves exists, so the loop ends.
					// Each pass goes straight on with odds of 3 in 4, else turns onto the upper
					// row's edge with odds of 1 in 2, else turns onto this tile's edge.
					if (column > 0 && map.tiles[row][column - 1].northOpen || row > 0
							&& map.tiles[row - 1][column].eastOpen
							|| map.tiles[row][column].eastOpen)
						while (true) {
							if (column > 0
									&& map.tiles[row][column - 1].northOpen
									&& FastMath.nextInt(4) > 0) {
								column--;
								break;
							}
							if (row > 0 && map.tiles[row - 1][column].eastOpen
									&& FastMath.nextInt(2) == 0) {
								row--;
								horizontal = false;
								direction = -1;
								break;
							}
							if (map.tiles[row][column].eastOpen) {
								// switch to the other axis
								horizontal = false;
								break;
							}
						}
					else
						pickNewPath();
				} else {
					if (column < 18 && (map.tiles[row][column + 1].northOpen
							|| row > 0 && map.tiles[row - 1][column + 1].eastOpen
							|| map.tiles[row][column + 1].eastOpen)) {
						// The column steps first, so the loop tests the same tiles that the guard
						// checked at column + 1.
						column++;
						while (true) {
							if (map.tiles[row][column].northOpen
									&& FastMath.nextInt(4) > 0)
								break;
							if (row > 0 && map.tiles[row - 1][column].eastOpen
									&& FastMath.nextInt(2) == 0) {
								row--;
								horizontal = false;
								break;
							}
							if (map.tiles[row][column].eastOpen) {
								// switch to the other axis
								horizontal = false;
								direction = 1;
								break;
							}
						}
					} else
						pickNewPath();
				}
			} else {
				if (direction == -1) {
					if (row > 0 && map.tiles[row - 1][column].eastOpen
							|| column > 0
							&& map.tiles[row][column - 1].northOpen
							|| map.tiles[row][column].northOpen)
						while (true) {
							if (row > 0 && map.tiles[row - 1][column].eastOpen
									&& FastMath.nextInt(4) > 0) {
								row--;
								break;
							}
							if (column > 0
									&& map.tiles[row][column - 1].northOpen
									&& FastMath.nextInt(2) == 0) {
								column--;
								horizontal = true;
								direction = 1;
								break;
							}
							if (map.tiles[row][column].northOpen) {
								// switch to the other axis
								horizontal = true;
								break;
							}
						}
					else
						pickNewPath();
				} else {
					if (row < 12
							&& (map.tiles[row + 1][column].eastOpen
									|| column > 0
									&& map.tiles[row + 1][column - 1].northOpen
									|| map.tiles[row + 1][column].northOpen)) {
						row++;
						while (true) {
							if (map.tiles[row][column].eastOpen
									&& FastMath.nextInt(4) > 0)
								break;
							if (column > 0
									&& map.tiles[row][column - 1].northOpen
									&& FastMath.nextInt(2) == 0) {
								column--;
								horizontal = true;
								break;
							}
							if (map.tiles[row][column].northOpen) {
								// switch to the other axis
								horizontal = true;
								direction = -1;
								break;
							}
						}
					} else
						pickNewPath();
				}
			}
		}
		
		// check whether the current position lies on a link
		if (horizontal)
			switch (map.tiles[row][column].eastLink) {
			// Each case tests a fixed band of p = (progress - .5)*direction, the offset used for
			// the position below, so the band is the same whichever way the walker moves. Case 4
			// with direction -1 and progress .2 gives p = .3, the same p > .2 band as direction 1
			// past .7.
			case 1:
				if (progress > .19f && progress < .81f)
					t = true;
				break;
			case 4:
				if (progress < .30f && direction == -1 || progress > .70f
						&& direction == 1)
					t = true;
				break;
			case 5:
				if (progress > .70f && direction == -1 || progress < .30f
						&& direction == 1)
					t = true;
				break;
			case 8:
				if (progress < .50f && direction == -1 || progress > .50f
						&& direction == 1)
					t = true;
				break;
			case 9:
				if (progress > .50f && direction == -1 || progress < .50f
						&& direction == 1)
					t = true;
				break;
			case 12:
				if (progress < .75f && direction == -1 || progress > .25f
						&& direction == 1)
					t = true;
				break;
			case 13:
				if (progress > .25f && direction == -1 || progress < .75f
						&& direction == 1)
					t = true;
				break;
			}
		else
			switch (map.tiles[row][column].northLink) {
			// These codes pair up the same way: 2 and 3 are the bands p < -.2 and p > .2, 6 and 7
			// the halves, and 10 and 11 the halves widened by .25.
			case 1:
				if (progress > .19f && progress < .81f)
					t = true;
				break;
			case 2:
				if (progress < .30f && direction == 1 || progress > .70f
						&& direction == -1)
					t = true;
				break;
			case 3:
				if (progress > .70f && direction == 1 || progress < .30f
						&& direction == -1)
					t = true;
				break;
			case 6:
				if (progress < .50f && direction == 1 || progress > .50f
						&& direction == -1)
					t = true;
				break;
			case 7:
				if (progress > .50f && direction == 1 || progress < .50f
						&& direction == -1)
					t = true;
				break;
			case 10:
				if (progress < .75f && direction == 1 || progress > .25f
						&& direction == -1)
					t = true;
				break;
			case 11:
				if (progress > .25f && direction == 1 || progress < .75f
						&& direction == -1)
					t = true;
				break;
			}
		// dim the sprite over links, flicker it elsewhere
		final int alpha;
		if (t)
			alpha = FastMath.nextIntInRange(20, 60);
		else
			alpha = FastMath.nextIntInRange(100, 250);
		sprite.setAlpha(alpha);
		
		// match progress line to physical coordinates
		float x, y;
		// Vertical edges sit half a step off horizontal ones. For row 7, column 9, a horizontal
		// edge centres at (1, 0) and a vertical one at (1.5, .5) before scaling.
		if (horizontal) {
			x = row - 6f;
			y = 9f - column;
		} else {
			x = row - 5.5f;
			y = 9.5f - column;
		}
		x = x*deltaX + originX;
		y = y*deltaY + originY;
		// display new sprite position, ala the correct progress
		if (horizontal)
			y += (progress - .5f)*direction*deltaY;
		else
			x += (progress - .5f)*direction*deltaX;
		sprite.moveTo(x, y);
	}
}
